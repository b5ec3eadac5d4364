/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * Base of the banner views. It never fills: loadAd reports onFailedToReceiveAd(this) to the
 * banner listener later on the main looper, as the SDK does.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public abstract class BannerBase extends RelativeLayout {
    private BannerListener bannerListener;

    public BannerBase(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }
}
