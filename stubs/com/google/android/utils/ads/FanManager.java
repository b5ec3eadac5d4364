/*
 * Stand-in for the app's Facebook Audience Network manager: FAN is served by no registry here, so
 * this network never fills. Each load, later on the main looper as a failed FAN load would, hands
 * its container or listener to the network that AdsManager.getNextNetwork gives after "fan".
 */
package com.google.android.utils.ads;

import android.view.ViewGroup;

public class FanManager {
    private static FanManager instance;

    public static FanManager getInstance() {
        if (instance == null) {
            instance = new FanManager();
        }
        return instance;
    }

    public void loadNativeAd(ViewGroup container, String networks) {
        AdsManager.mainHandler.post(() -> AdsManager.showNativeAd(container,
                AdsManager.getNextNetwork(AdsManager.FB_AUDIENCE_STR, networks)));
    }

    public void loadBannerAd(ViewGroup container, String networks, boolean withClose) {
        AdsManager.mainHandler.post(() -> AdsManager.loadBannerWithClose(container,
                AdsManager.getNextNetwork(AdsManager.FB_AUDIENCE_STR, networks), withClose));
    }

    public void loadRectangleAd(ViewGroup container, String networks) {
        AdsManager.mainHandler.post(() -> AdsManager.loadBanner(container,
                AdsManager.getNextNetwork(AdsManager.FB_AUDIENCE_STR, networks)));
    }

    public void loadInterstitialAd(boolean force, String networks, FullAdListener listener) {
        AdsManager.mainHandler.post(() -> AdsManager.showInterstitial(force,
                AdsManager.getNextNetwork(AdsManager.FB_AUDIENCE_STR, networks), listener));
    }
}
