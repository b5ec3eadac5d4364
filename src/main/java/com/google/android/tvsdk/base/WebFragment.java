/*
 * Fragment that downloads HTML from the URL given to newInstance, rewrites some text and shows the
 * result in a WebView. The fetch runs on an io thread, and its reply reaches the main thread,
 * where the page is loaded. WebView page start and finish events drive the swipe spinner, and a
 * swipe reloads the WebView. The observer is added to the fragment's disposable container.
 */
package com.google.android.tvsdk.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import com.blankj.utilcode.util.AppUtils;
import unnamed.RequestBuilder;

public class WebFragment extends LBaseFragment {

    @BindView(R.id.webview)
    public WebView mWebView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mRefresh;

    /**
     * The URL lives in the arguments Bundle so it survives fragment recreation; initView reads it
     * back through fargs.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        // JavaScript, pop-up windows and zoom are on, while the three file-access settings are
        // off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // WebView callbacks can arrive after the fragment is detached, so the spinner is
                // only touched while isAdded is true.
                if (isAdded()) mRefresh.setRefreshing(false);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isAdded()) mRefresh.setRefreshing(true);
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload acts on the WebView's current content; it doesn't repeat the
                // RequestBuilder fetch below.
                mWebView.reload();
            }
        });

        // The request is subscribed on an io thread and observed on the main thread, because
        // onNext touches the WebView.
        Observable<String> observable = RequestBuilder.get(fargs.getString("url"))
                .build().getStringObservable().onErrorReturn(throwable -> {
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        SimpleObserver simpleObserver = new SimpleObserver<String>() {
            @Override
            public void onNext(String s) {
                // A null reply, or a WebView already cleared by unbind, is dropped. Otherwise
                // replaceAll swaps every case-insensitive match of one name for the app name, and
                // each replaceFirst changes only the first matching italic label. A null base URL
                // gives the page no origin for relative links.
                super.onNext(s);
                // Rebrand the fetched page before showing it
                if (s != null && mWebView != null)
                    mWebView.loadDataWithBaseURL(null, s.replaceAll("(?i)bongdalu", AppUtils.getAppName())
                                    .replaceFirst("<i>Alpha</i>", "<i>Giáo sư xoay</i>")
                                    .replaceFirst("<i>Bravo</i>", "<i>Tiến sĩ xoáy</i>")
                                    .replaceFirst("<i>Charlie</i>", "<i>BLV Echo</i>")
                                    .replaceFirst("<i>Delta</i>", "<i>HLV Foxtrot</i>")
                            , "text/html", "UTF-8", null);
            }
        };

        // subscribe starts the fetch; nothing is requested until this call.
        observable.subscribe(simpleObserver);
        // The observer goes into the fragment's disposable manager.
        disposable.add(simpleObserver);
    }
}
