/*
 * Loads an HTML page for one match from a server request keyed by the match id and shows it in a
 * WebView, with pull-to-refresh to load it again. newInstance stores the match under the "data"
 * argument key, and initView wires the refresh listener and makes the first load. loadJudge posts
 * the request and, back on the main thread, writes the returned HTML into the WebView, or a fixed
 * not-found message when the request fails.
 */
package com.google.android.tvsdk.extended.match;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;

public class JudgeFragment extends LBaseFragment {

    @BindView(R.id.webview)
    public WebView mWebView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mRefresh;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJudge(1);
            }
        });
        loadJudge(0);
    }

    /**
     * Turns the spinner on, then reads the match back from the arguments under the same "data" key
     * that newInstance stores; a fragment made without that argument fails at match.id. Both the
     * reply and the failure stop the spinner.
     */
    public final void loadJudge(int type) {
        mRefresh.setRefreshing(true);
        FixturesMatch.Datum match = (FixturesMatch.Datum) fargs.getSerializable("data");
        SimpleObserver<JudgeModel> observer = new SimpleObserver<JudgeModel>() {

            @Override
            public void onNext(JudgeModel data) {
                super.onNext(data);
                // The reply can arrive after the fragment has left its activity; this check keeps
                // the views from being touched then.
                if (isAdded()) {
                    mRefresh.setRefreshing(false);
                    // The reply's data string is trimmed and loaded as HTML text in UTF-8, with no
                    // base URL.
                    mWebView.loadDataWithBaseURL(null, data.data.trim(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAdded()) {
                    mRefresh.setRefreshing(false);
                    // Reached on a network failure, and also when onErrorReturn's null fallback
                    // turns into an error in RxJava 2.
                    mWebView.loadDataWithBaseURL(null, "Không tìm thấy dữ liệu, xin vui lòng thử lại sau", "text/html", "UTF-8", null);
                }
            }

        };
        // The endpoint address is decrypted at call time. The request runs on the io scheduler and
        // its result comes back on the main thread, where the views may be touched.
        RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb",
                        "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="))
                .addBodyParameter("package_name", "vn.tvbd.baobong24")
                .addBodyParameter("method", "GET_JUDGE_MATCH")
                .addBodyParameter("match_id", String.valueOf(match.id))
                .build()
                .getObjectObservable(JudgeModel.class)
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Keeps the observer in the inherited disposable container, so the request can be disposed
        // together with the fragment's other subscriptions.
        disposable.add(observer);
    }

    /**
     * Puts the match in the fragment arguments, which the system restores when it recreates the
     * fragment.
     */
    public static JudgeFragment newInstance(FixturesMatch.Datum datum) {
        JudgeFragment fragment = new JudgeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", datum);
        fragment.setArguments(args);
        return fragment;
    }

}
