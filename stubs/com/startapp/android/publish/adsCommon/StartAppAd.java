/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * Only the members the app calls. It never fills: loadAd reports onFailedToReceiveAd(this) later
 * on the main looper, as the SDK does.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    /**
     * Only AUTOMATIC is defined; the SDK's AdMode also has modes such as FULLPAGE, OFFERWALL and
     * REWARDED_VIDEO.
     */
    public enum AdMode {
        AUTOMATIC
    }

    /**
     * This ignores the context, which the SDK keeps.
     */
    public StartAppAd(Context context) {
    }

    /** The stand-in shows no splash ad anyway. */
    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    /** Never ready, so nothing is shown: the SDK then reports adNotDisplayed. */
    public boolean showAd(AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
        });
        return false;
    }
}
