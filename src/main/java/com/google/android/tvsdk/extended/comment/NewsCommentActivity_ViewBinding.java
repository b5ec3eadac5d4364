/*
 * Connects NewsCommentActivity to its layout. The constructor looks up the two text boxes and the
 * toolbar in the source view, stores them in the activity's fields and sends clicks on the send
 * button to sendComment. unbind undoes this by clearing those fields and the listener, and it can
 * run only once.
 */
package com.google.android.tvsdk.extended.comment;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsCommentActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    private NewsCommentActivity target;

    private View viewSendComment;

    public NewsCommentActivity_ViewBinding(final NewsCommentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEditTextContent'", EditText.class);
        target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEditTextName'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Butterknife's findRequiredView throws, naming sendComment, when the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'sendComment'");
        viewSendComment = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap sends one comment, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendComment(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsCommentActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextContent = null;
        target.mEditTextName = null;
        target.toolbar = null;

        viewSendComment.setOnClickListener(null);
        viewSendComment = null;

        // The base class's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
