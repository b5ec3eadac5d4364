/*
 * Static hooks for ad events that ignore their arguments and return at once, so any argument, null
 * included, has no effect.
 */
package unnamed;

import android.app.Activity;

import com.google.android.utils.ads.FullAdListener;

/**
 * The shared default handling of ad events. Activities and listeners that override a
 * FullAdListener method pass the event on to here, as to FullAdListener's own default. None of
 * these events needs any work beyond what the caller already did, so, like those defaults, each
 * method does nothing.
 */
public final class ActivityCallbacks {

    /**
     * Never instantiated; only the static methods are used.
     */
    private ActivityCallbacks() {
    }

    public static void onAdClicked(Activity activity) {
    }

    public static void onAdClosed(Activity activity, int type) {
    }

    public static void onAdDisplayed(Activity activity) {
    }

    public static void notifyAdClicked(FullAdListener listener) {
    }

    public static void notifyAdCreate(FullAdListener listener) {
    }

    public static void notifyAdLoaded(FullAdListener listener) {
    }

    public static void notifyAdDisplayed(FullAdListener listener) {
    }
}
