/*
 * Base layout that wires a seek view to a floating preview frame. Wiring waits for the first
 * layout in which the subclass's findPreviewViews() succeeds: the frame is hidden, this layout
 * becomes the seek view's preview listener, and setupMargins() runs. From then on the start, move
 * and stop callbacks show the frame, slide it with the scrub position and hide it. The getters are
 * only relied on after that point.
 */
package com.miviria.player.previewseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import unnamed.PreviewableView;

/**
 * A layout holding a seek view and a preview frame. While the user scrubs the seek view, the
 * frame is shown above the scrub position; it is hidden again when scrubbing stops. Subclasses
 * find the two views among their children.
 */
public abstract class PreviewGeneralLayout extends RelativeLayout implements PreviewableView.OnPreviewChangeListener {

    /**
     * Set once the views are found, so the wiring runs only once; while findPreviewViews keeps
     * returning false, every layout pass retries. Resetting it to true-then-false would register
     * this listener a second time.
     */
    public boolean viewsFound = false;

    public PreviewGeneralLayout(Context context) {
        super(context);
    }

    public PreviewGeneralLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewGeneralLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the seek view and the preview frame; true when both are there.
     */
    public abstract boolean findPreviewViews();

    /**
     * Must return non-null once findPreviewViews has succeeded, because the callbacks below use
     * the result unchecked.
     */
    public abstract FrameLayout getPreviewFrameLayout();

    public abstract PreviewableView getPreviewView();

    public abstract void setupMargins();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The children are looked up once, on the first layout after inflation.
        if (!viewsFound && findPreviewViews()) {
            viewsFound = true;
            // INVISIBLE rather than GONE keeps the frame measured, so frame.getWidth() in
            // onPreview is real before the frame is first shown.
            getPreviewFrameLayout().setVisibility(View.INVISIBLE);
            getPreviewView().addOnPreviewChangeListener(this);
            setupMargins();
        }
    }

    @Override
    public void onStartPreview(PreviewableView previewView) {
        getPreviewFrameLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopPreview(PreviewableView previewView) {
        getPreviewFrameLayout().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPreview(PreviewableView previewView, int progress, boolean fromUser) {
        FrameLayout frame = getPreviewFrameLayout();
        int max = previewView.getMax();
        // A max of 0 would make the float ratio infinite or NaN. Only a real View has a left edge
        // and width to measure from.
        if (max <= 0 || !(previewView instanceof View)) {
            return;
        }
        View seekView = (View) previewView;
        // Centre the frame over the scrub position, kept inside this layout.
        float x = seekView.getLeft() + seekView.getWidth() * (float) progress / max - frame.getWidth() / 2f;
        // The clamp keeps the frame within [0, layout width - frame width]: progress 0 in the
        // example gives -60, which becomes 0. A frame wider than the layout ends at 0.
        frame.setX(Math.max(0, Math.min(x, getWidth() - frame.getWidth())));
    }
}
