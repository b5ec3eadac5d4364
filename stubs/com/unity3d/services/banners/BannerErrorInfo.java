/*
 * Stand-in for the Unity Ads SDK (3.x), which no registry here serves.
 * Why a banner failed to load.
 */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    /**
     * The SDK's class also has an errorCode field.
     */
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
