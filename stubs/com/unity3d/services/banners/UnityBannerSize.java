/*
 * Stand-in for the Unity Ads SDK (3.x), which no registry here serves.
 * A banner's size in dp.
 */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    /**
     * The SDK's class also has getWidth and getHeight.
     */
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The standard 320x50 banner (the stand-in does not tell tablets apart). */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(320, 50);
    }
}
