/*
 * Binds FragmentNewsDetail's views from an inflated layout and wires its two click handlers. The
 * constructor looks up each view by id in source and assigns it to the matching field. It sets
 * debouncing listeners on btn_more and btn_send_comment that call loadMoreComment and sendComment.
 * unbind nulls those fields, removes both listeners, and throws IllegalStateException if called a
 * second time.
 */
package com.google.android.tvsdk.extended.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentNewsDetail_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    public FragmentNewsDetail target;
    /**
     * Kept so unbind can remove the listeners after the target's own fields have been set to null.
     */
    public View buttonMoreView;
    public View buttonSendView;

    public FragmentNewsDetail_ViewBinding(final FragmentNewsDetail target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // message names the field.
        target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEditTextContent'", EditText.class);
        target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEditTextName'", EditText.class);
        target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'mTextViewDate'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
        target.mTextViewView = Utils.findRequiredViewAsType(source, R.id.tv_news_view, "field 'mTextViewView'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);

        // btn_more is both a field and a click target, so it is found once, cast for the field and
        // kept for its listener.
        View view = Utils.findRequiredView(source, R.id.btn_more, "field 'mButtonMore' and method 'loadMoreComment'");
        target.mButtonMore = Utils.castView(view, R.id.btn_more, "field 'mButtonMore'", Button.class);
        buttonMoreView = view;
        // DebouncingOnClickListener ignores a rapid second click, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadMoreComment(v);
            }
        });
        target.mLayoutListComment = Utils.findRequiredViewAsType(source, R.id.layout_list_comment, "field 'mLayoutListComment'", LinearLayout.class);
        // The send button has no field on the fragment, only the sendComment click handler.
        view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'sendComment'");
        buttonSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendComment(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentNewsDetail target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditTextContent = null;
        target.mEditTextName = null;
        target.mTextViewDate = null;
        target.mTextViewDesc = null;
        target.mTextViewView = null;
        target.mWebView = null;
        target.mButtonMore = null;
        target.mLayoutListComment = null;

        // Clearing the listeners releases the anonymous handlers, which hold the target.
        buttonMoreView.setOnClickListener(null);
        buttonMoreView = null;
        buttonSendView.setOnClickListener(null);
        buttonSendView = null;
    }
}
