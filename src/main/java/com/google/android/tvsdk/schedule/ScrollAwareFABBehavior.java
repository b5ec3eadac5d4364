/*
 * Makes a FloatingActionButton inside a CoordinatorLayout react to vertical nested scrolling of a
 * sibling view. The layout calls onStartNestedScroll to opt in, then onNestedScroll for each step,
 * which hides the button on downward scrolls and shows it again after 200 ms on upward ones, but
 * only while hideOnScroll is true.
 */
package com.google.android.tvsdk.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior
{
    public boolean hideOnScroll;

    /**
     * This two-argument signature lets CoordinatorLayout create the behavior from a
     * layout_behavior attribute.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet)
    {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton floatingActionButton, View directTargetChild, View target, int nestedScrollAxes, int type)
    {
        // Accepts any scroll whose axes equal the vertical flag, otherwise defers to the base
        // class.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, floatingActionButton, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton button, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type)
    {
        super.onNestedScroll(coordinatorLayout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Defaults to false, so the button stays put until a caller sets it.
        if (!hideOnScroll)
            return;

        // Hide this component when the target view scrolls down and show when it scrolls up.
        if (dyConsumed > 0 && button.getVisibility() == View.VISIBLE)
            button.hide();
        else if (dyConsumed < 0 && button.getVisibility() != View.VISIBLE) {
            // The button reappears 200 ms after an upward scroll rather than at once.
            button.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.show();
                }
            },200);
        }
    }
}
