/*
 * Runs the comment screen for one news item. initData reads the item from the launching intent,
 * fills the name box with the last saved name and places a CommentFragment in the list container.
 * sendComment checks both boxes, saves the name and posts the comment in the background. When the
 * reply's data is 1, it clears the content box and adds the comment to the fragment on the main
 * thread. sendComment uses newsDatum and commentFragment, so it relies on initData having run with
 * a non-null item.
 */
package com.google.android.tvsdk.extended.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.news.NewModel;
import com.google.android.tvsdk.extended.news.Response;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.server.SimpleObserver;

import java.util.Calendar;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.blankj.utilcode.util.SPUtils;
import unnamed.RequestBuilder;
import io.reactivex.Observable;
import androidx.fragment.app.FragmentTransaction;
import com.blankj.utilcode.util.ToastUtils;

public class NewsCommentActivity extends LBaseSupportActivity {
    /**
     * Comes from the "arg_news_comments" intent extra; when that extra is absent the activity
     * finishes before any other setup.
     */
    private NewModel.Datum newsDatum;
    /**
     * Created in initData; after a successful send it is given the new comment directly, so the
     * list shows it without fetching again.
     */
    private CommentFragment commentFragment;
    @BindView(R.id.edt_content)
    EditText mEditTextContent;
    @BindView(R.id.edt_name)
    EditText mEditTextName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_news_comment;
    }

    @OnClick(R.id.btn_send_comment)
    public void sendComment(View view) {
        final String strName = mEditTextName.getText().toString();
        final String strContent = mEditTextContent.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a name made only of spaces still
        // passes both checks.
        if (TextUtils.isEmpty(strName)) {
            ToastUtils.showShort(R.string.s_name_empty);
            return;
        }
        if (TextUtils.isEmpty(strContent)) {
            ToastUtils.showShort(R.string.s_content_comment);
            return;
        }
        // The name is saved before the request starts, so it is kept even if the send fails, and
        // initData shows it on the next visit.
        SPUtils.getInstance().put("KEY_NAME_COMMENT", strName);
        ToastUtils.showShort(R.string.sending);
        // The endpoint is obtained at run time from SDKUtils.encryptWithCrypto with the two
        // literals, and the comment travels as form body parameters of a POST.
        RequestBuilder.Builder requestBuilder = RequestBuilder.post(
                SDKUtils.encryptWithCrypto("diO2#1cjdVb",
                        "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="));
        requestBuilder.addBodyParameter("package_name", "com.example.sportsapp");
        requestBuilder.addBodyParameter("method", "SEND_COMMENT");
        requestBuilder.addBodyParameter("news_id", String.valueOf(newsDatum.id));
        requestBuilder.addBodyParameter("name", strName);
        requestBuilder.addBodyParameter("content", strContent);
        // onErrorReturn turns network or parse errors into a null result, which onError hands
        // on to onNext, so failures end in the send_error branch.
        Observable<Response> observable = requestBuilder.build()
                .getObjectObservable(Response.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        SimpleObserver simpleObserver = new SimpleObserver<Response>() {
            @Override
            public void onNext(Response response) {
                super.onNext(response);
                // Only a reply whose data is exactly 1 counts as success; any other value, or a
                // null reply from a failed request, shows send_error and leaves the typed text in
                // place.
                if (response != null && response.data == 1) {
                    mEditTextContent.setText("");
                    ToastUtils.showShort(R.string.send_success);
                    // The entry is built locally with id -1 and the current time, and the content
                    // box is cleared while the name box is kept for the next comment.
                    commentFragment.addComment(new CommentModel.Datum(-1,
                            newsDatum.id,
                            strName,
                            strContent,
                            // dates are shown through formatDateTime, which takes seconds
                            Calendar.getInstance().getTimeInMillis() / 1000));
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
        observable.subscribe(simpleObserver);
        // The observer is kept in the base class's disposables collection, so that collection can
        // cancel a request still running.
        disposables.add(simpleObserver);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        newsDatum = (NewModel.Datum) getIntent().getSerializableExtra("arg_news_comments");
        // The saved name is filled in before the null check, so it happens even when the activity
        // is about to finish.
        mEditTextName.setText(SPUtils.getInstance().getString("KEY_NAME_COMMENT"));
        if (newsDatum == null) {
            finish();
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(newsDatum.title);
        }
        commentFragment = CommentFragment.newInstance(newsDatum);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so the container holds this one fragment even if another is
        // already in it.
        ft.replace(R.id.lv_comments, commentFragment);
        ft.commit();
    }
}
