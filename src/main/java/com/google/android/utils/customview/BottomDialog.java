/*
 * Builder stores the view and the padding. create wraps the view in a FrameLayout with that
 * padding, makes the frame the dialog's content, and pins the window to the bottom at full width.
 */
package com.google.android.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog that sits at the bottom of the screen, as wide as the screen, showing one given view.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * All four paddings stay 0 unless setView is called.
         */
        private int left, top, right, bottom;

        public Builder(Context context) {
            this.context = context;
        }

        /** The content view and the space (in pixels) left around it. */
        public Builder setView(View view, int left, int top, int right, int bottom) {
            this.view = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public BottomDialog create() {
            BottomDialog dialog = new BottomDialog(context);
            // The no-title feature has to be requested before setContentView, or the platform
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout frame = new FrameLayout(context);
            frame.setPadding(left, top, right, bottom);
            if (view != null) {
                // The view becomes the frame's child, so it must not have a parent yet; calling
                // create twice with the same view throws IllegalStateException. A null view gives
                // an empty padded frame.
                frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(frame);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background drops the default dialog frame, so only the padded
                // content is drawn and the padding shows the screen behind it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                // MATCH_PARENT overrides the narrower default width of a dialog window; the height
                // follows the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public BottomDialog show() {
            // Returns the dialog so the caller can dismiss it later.
            BottomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
