/*
 * Stand-in for the Unity Ads SDK (3.x), which no registry here serves.
 * Only the members the app calls. Initialising succeeds (later, on the main looper), but no
 * placement ever becomes ready.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.core.properties.SdkProperties;

public class UnityAds {
    private static IUnityAdsExtendedListener listener;

    /**
     * There are no constants here; the SDK lists READY, NOT_AVAILABLE, DISABLED, WAITING and
     * NO_FILL.
     */
    public enum PlacementState {
    }

    /**
     * This is empty here; the SDK's results are ERROR, SKIPPED and COMPLETED.
     */
    public enum FinishState {
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener, boolean testMode) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> SdkProperties.setInitialized(true));
    }

    /** The stand-in has no debug log. */
    public static void setDebugMode(boolean debugMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** No placement is ready, so showing fails with SHOW_ERROR, as the SDK reports it. */
    public static void show(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            }
        });
    }
}
