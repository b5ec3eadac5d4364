/*
 * Stand-in for the Unity Ads SDK (3.x), which no registry here serves.
 * Only the members the app calls. It never fills: load reports onBannerFailedToLoad (no fill) to
 * the listener later on the main looper, as the SDK does.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /** The banner callbacks; each does nothing unless overridden. */
    public static class Listener {
        /**
         * The SDK's Listener also has onBannerLoaded and onBannerLeftApplication, which this one
         * lacks.
         */
        public void onBannerClick(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }
    }
}
