/*
 * Builds a one-second ValueAnimator that interpolates ARGB colours and paints each frame's colour
 * as the view's background. The caller still has to start it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Fades the background colour of a view through the given colours.
 */
public final class BackgroundAnimator {

    private static final long DURATION_MS = 1000;

    private BackgroundAnimator() {
    }

    /** An animator (not yet started) that moves the view's background through colors, in order. */
    public static Animator animate(final ViewGroup view, int[] colors) {
        // All colours share the one second, so with three colours the two legs split that second
        // between them.
        ValueAnimator animator = ValueAnimator.ofArgb(colors);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        return animator;
    }
}
