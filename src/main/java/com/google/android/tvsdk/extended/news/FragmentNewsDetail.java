/*
 * Shows one news item, passed as a serialized NewModel.Datum under "data", and lets the user read
 * and post its comments. initView fills the date, view count and summary from that item, then
 * posts a GET_CONTENT_NEWS request. The reply's HTML is loaded into the WebView, and its comment
 * list becomes the shared comments field. sendComment checks the name and content, stores the name
 * under KEY_NAME_COMMENT, and posts SEND_COMMENT. On success it puts a local copy at the top of
 * comments. updateCommentViews redraws the list from that field after either step, and newInstance
 * is where the "data" argument read by initView is stored.
 */
package com.google.android.tvsdk.extended.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.comment.CommentView;
import com.google.android.tvsdk.extended.comment.NewsCommentActivity;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.blankj.utilcode.util.SPUtils;
import unnamed.RequestBuilder;
import com.blankj.utilcode.util.ToastUtils;

public class FragmentNewsDetail extends LBaseFragment {

    @BindView(R.id.edt_name)
    public EditText mEditTextName;
    @BindView(R.id.edt_content)
    public EditText mEditTextContent;
    @BindView(R.id.tv_news_date)
    public TextView mTextViewDate;
    @BindView(R.id.tv_desc)
    public TextView mTextViewDesc;
    @BindView(R.id.tv_news_view)
    public TextView mTextViewView;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.btn_more)
    public Button mButtonMore;
    @BindView(R.id.layout_list_comment)
    public LinearLayout mLayoutListComment;
    /**
     * Read once in initView. Its id goes into both requests and into local comments, and the whole
     * item is handed on by loadMoreComment.
     */
    private NewModel.Datum newsDatum;
    /**
     * Starts empty and is replaced by the reply's list, not copied into. sendComment then inserts
     * into whichever list is held, and updateCommentViews draws every entry from it.
     */
    private List<NewDetailModel.Comment> comments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Expects the value that newInstance stored under the same "data" key.
        newsDatum = (NewModel.Datum) fargs.getSerializable("data");
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pre-fills the name that sendComment saved last time, so a repeat commenter need not
        // retype it.
        mEditTextName.setText(SPUtils.getInstance().getString("KEY_NAME_COMMENT"));
        // date is an Integer widened to long and passed to formatDateTime, which takes epoch
        // seconds. The result fills the date string resource's format.
        mTextViewDate.setText(String.format(getString(R.string.date), SDKUtils.formatDateTime(newsDatum.date.longValue())));
        mTextViewView.setText(String.format(getString(R.string.view), newsDatum.view.intValue()));
        mTextViewDesc.setText(newsDatum.desc);
        SimpleObserver<NewDetailModel> observer = new SimpleObserver<NewDetailModel>() {
            @Override
            public void onNext(NewDetailModel detail) {
                super.onNext(detail);
                // The mWebView check skips the reply if unbind has already cleared the views.
                if (detail != null && mWebView != null) {
                    // data is HTML text, not a URL, so it is loaded with a null base URL after one
                    // fixed string in it is swapped for another.
                    mWebView.loadDataWithBaseURL(null, detail.data.replace("writer@mail.example", "contact@mail.example"), "text/html", "UTF-8", null);
                    comments = detail.comments;
                    updateCommentViews();
                }
            }
        };
        // The endpoint comes from encryptWithCrypto on two constants. The reply may be served from
        // cache for up to 60 minutes, the work runs on the io scheduler, and onNext runs on the
        // main thread.
        RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb", "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw==")
                ).addBodyParameter("package_name", "YOUR_APP_PACKAGE")
                        .addBodyParameter("method", "GET_CONTENT_NEWS")
                        .addBodyParameter("news_id", String.valueOf(newsDatum.id))
                        .setMaxAgeCacheControl(60, TimeUnit.MINUTES)
                        .build().getObjectObservable(NewDetailModel.class)
                        .onErrorReturn(throwable -> null)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
        // Registered with the fragment's disposable set.
        disposable.add(observer);
    }

    /**
     * Redraws the list from scratch. It is called after the server list arrives and after each
     * successful post.
     */
    private void updateCommentViews() {
        // The More button shows at four comments or more. For example, 3 comments hide it and 4
        // show it, while every comment is still drawn below.
        if (comments.size() >= 4) {
            mButtonMore.setVisibility(View.VISIBLE);
        } else {
            mButtonMore.setVisibility(View.GONE);
        }
        // Clearing first keeps repeated calls from stacking duplicate rows. Each CommentView also
        // receives its index.
        mLayoutListComment.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            mLayoutListComment.addView(new CommentView(mActivity.get(), comments.get(i), i));
        }
    }

    @OnClick(R.id.btn_more)
    public void loadMoreComment(View v) {
        Intent i = new Intent(mActivity.get(), NewsCommentActivity.class);
        // Passes the whole news item, not the comment list, under arg_news_comments.
        i.putExtra("arg_news_comments", newsDatum);
        startActivity(i);
    }

    @OnClick(R.id.btn_send_comment)
    public void sendComment(View v) {
        String name = mEditTextName.getText().toString();
        String content = mEditTextContent.getText().toString();
        // Name is checked before content, so with both empty only the empty-name toast appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.s_name_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.s_content_comment);
            return;
        }
        // The name is saved before the request, so it is kept even if sending fails.
        SPUtils.getInstance().put("KEY_NAME_COMMENT", name);
        ToastUtils.showShort(R.string.sending);
        SimpleObserver<Response> observer = new SimpleObserver<Response>() {
            @Override
            public void onNext(Response response) {
                super.onNext(response);
                // isAdded skips UI work if the fragment has been detached while the request ran.
                // Only a reply whose data equals 1 counts as success. A null reply, coming from an
                // error, or any other value shows send_error.
                if (isAdded() && response != null && response.data == 1) {
                    // Only the content box is cleared, so the name stays for the next comment.
                    mEditTextContent.setText("");
                    ToastUtils.showShort(R.string.send_success);
                    // The comment is added at the top without reloading, with id -1 and the
                    // current epoch seconds, which formatDateTime takes, as its date string.
                    comments.add(0, new NewDetailModel.Comment(-1, newsDatum.id, name, content, Calendar.getInstance().getTimeInMillis() / 1000 + ""));
                    updateCommentViews();
                } else {
                    ToastUtils.showShort(R.string.send_error);
                }
            }

            // RxJava 2 hands on no null, so the null fallback of onErrorReturn ends in
            // onError; it goes on as the null reply that onNext handles
            @Override
            public void onError(Throwable e) {
                onNext(null);
            }
        };
        // Same endpoint as the detail request, but with no cache setting and with the name and
        // content in the body.
        RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb", "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw==")
                ).addBodyParameter("package_name", "YOUR_APP_PACKAGE")
                        .addBodyParameter("method", "SEND_COMMENT")
                        .addBodyParameter("news_id", String.valueOf(newsDatum.id))
                        .addBodyParameter("name", name)
                        .addBodyParameter("content", content)
                        .build().getObjectObservable(Response.class)
                        .onErrorReturn(throwable -> null)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
        // Registered so the request can be disposed together with the fragment.
        disposable.add(observer);
    }


    /**
     * Stores the item as a Serializable argument under "data", the key initView reads.
     */
    public static FragmentNewsDetail newInstance(NewModel.Datum data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        FragmentNewsDetail fragment = new FragmentNewsDetail();
        fragment.setArguments(args);
        return fragment;
    }
}
