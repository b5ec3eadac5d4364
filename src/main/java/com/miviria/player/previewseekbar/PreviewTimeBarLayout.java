/*
 * Locates the time bar that acts as the previewable view and the FrameLayout that holds the
 * preview among this layout's children. Both getters return null until findPreviewViews has found
 * them.
 */
package com.miviria.player.previewseekbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.PreviewableView;

public class PreviewTimeBarLayout extends PreviewGeneralLayout {
    public FrameLayout previewFrame;
    public PreviewTimeBar timeBar;

    public PreviewTimeBarLayout(Context context) {
        super(context);
    }

    public PreviewTimeBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTimeBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks among the children (and inside child LinearLayouts) for the PreviewTimeBar
     * and the FrameLayout holding the preview.
     */
    @Override
    public boolean findPreviewViews() {
        // Success needs both a time bar and a frame, so fewer than two children can never succeed.
        if (getChildCount() < 2) {
            return false;
        }
        boolean timeBarFound = false;
        boolean frameFound = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = this.getChildAt(i);
            // LinearLayout is tested first and is searched only one level deep, and only for the
            // time bar. A FrameLayout nested inside it is not picked up, and if it holds several
            // time bars the last one wins.
            if (childView instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) childView).getChildCount(); j++) {
                    View child = ((LinearLayout) childView).getChildAt(j);
                    if (child instanceof PreviewTimeBar) {
                        timeBar = (PreviewTimeBar) child;
                        timeBarFound = true;
                    }
                }
            } else if (childView instanceof PreviewTimeBar) {
                timeBar = (PreviewTimeBar) childView;
                timeBarFound = true;
            } else if (childView instanceof FrameLayout) {
                previewFrame = (FrameLayout) childView;
                frameFound = true;
            }
            // Returns as soon as both have been seen. For example, children [FrameLayout,
            // LinearLayout holding the bar] succeed at i = 1, and any later children are ignored.
            if (timeBarFound && frameFound) {
                // The RTL direction is applied only on API 17 and above, where setLayoutDirection
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    timeBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
                return true;
            }
        }
        // Reached only when the loop ended without seeing both, so this is false.
        return timeBarFound && frameFound;
    }

    @Override
    public FrameLayout getPreviewFrameLayout() {
        return previewFrame;
    }

    @Override
    public PreviewableView getPreviewView() {
        return timeBar;
    }

    @Override
    public void setupMargins() {}
}
