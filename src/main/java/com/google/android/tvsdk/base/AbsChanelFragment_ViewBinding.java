/*
 * ButterKnife binding that routes clicks on the empty_text view to AbsChanelFragment.OnClick, and
 * removes the listener in unbind.
 */
package com.google.android.tvsdk.base;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbsChanelFragment_ViewBinding implements Unbinder {

    public AbsChanelFragment target;

    public View sourceView;

    public AbsChanelFragment_ViewBinding(final AbsChanelFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no empty_text; the string names the method in
        // that error.
        sourceView = Utils.findRequiredView(source, R.id.empty_text, "method 'OnClick'");

        // The debouncing listener drops rapid repeat taps.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Bindings can be cleared once; a second unbind throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
