/*
 * Serves Unity Ads banners and full-screen video ads as one step of a fallback chain of ad
 * networks. Each banner method either puts a cached or freshly loaded BannerView into the caller's
 * container, or passes the same container and network list to AdsManager with the network after
 * "unity". Three banner slots are held by weak references, each with a loaded flag, and a slot is
 * rebuilt when its reference is empty. showFullAd stores force, networks and the listener in
 * fields that the one SDK listener registered by initUnityAds reads later, so those fields must be
 * set before the SDK callbacks fire.
 */
package com.google.android.utils.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.utils.server.MySetting;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.core.properties.SdkProperties;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Unity Ads member of the mediation chain. Whenever Unity cannot serve, the same container or
 * listener goes to AdsManager with the next network after "unity" in the request's list, so the
 * chain keeps moving.
 */
public class UnityManager extends IAdsManager {
    /**
     * Created on the first getInstance call, which uses no locking.
     */
    public static UnityManager instance;

    public static UnityManager getInstance() {
        if (instance == null) {
            instance = new UnityManager();
        }
        return instance;
    }

    /**
     * Held weakly so a BannerView can be collected once no container keeps it; a cleared reference
     * makes the next load build a new view and reset its flag to false.
     */
    public WeakReference<BannerView> nativeBanner;
    /**
     * Set true right after load() is called, not when loading succeeds; while it is true, later
     * calls only re-show the cached view, and onBannerFailedToLoad sets it back to false.
     */
    public boolean nativeLoaded = false;

    public WeakReference<BannerView> mediumBanner;
    public boolean mediumLoaded = false;

    public WeakReference<BannerView> banner;
    public boolean bannerLoaded = false;
    /**
     * Guards SDK initialization in initUnityAds, and is reset to false once errorCount reaches 3
     * so that the next call initializes again.
     */
    public boolean initialized = false;
    /**
     * Counts errors on the three video placements since the last initialization.
     */
    public int errorCount = 0;

    /**
     * Unity is tried only with a top activity, a non-null container and a non-empty Unity API key.
     * Without them the container goes straight to showNativeAd with the next network.
     */
    public synchronized void loadNativeBanner(ViewGroup container, String networks) {
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        MySetting mySetting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && container != null && !StringUtils.isEmpty(mySetting.ads.unity.getApiKey())) {
            if (nativeBanner == null || nativeBanner.get() == null) {
                nativeBanner = new WeakReference<>(new BannerView(activity, "nativeBanner", new UnityBannerSize(728, 90)));
                nativeLoaded = false;
            }
            BannerView bannerView = nativeBanner.get();
            // The view was requested before, so it is only moved into this container and load() is
            // not called again.
            if (nativeLoaded) {
                AdsManager.showViewInContainer(container, bannerView);
            } else {
                // If the placement is not ready, Unity cannot serve now, so the chain moves on at
                // once instead of waiting.
                if (UnityAds.isReady("nativeBanner")) {
                    AdsManager.showViewInContainer(container, bannerView);
                    // The listener holds the container only through containerRef, so a pending
                    // callback does not keep the container alive.
                    bannerView.setListener(new BannerView.Listener() {
                        @Override
                        public void onBannerClick(BannerView bannerView) {
                            if (containerRef.get() != null)
                                containerRef.get().removeAllViews();
                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                            super.onBannerFailedToLoad(bannerView, errorInfo);
                            // The identity check ignores failures from a view that has since been
                            // replaced or dropped, so only the current slot triggers the fallback.
                            if (nativeBanner != null && bannerView == nativeBanner.get()) {
                                nativeLoaded = false;
                                bannerView.destroy();
                                // Nulling the reference makes the next call build a new
                                // BannerView.
                                nativeBanner = null;
                                // containerRef.get() may be null here if the container was
                                // collected in the meantime.
                                AdsManager.showNativeAd(containerRef.get(), AdsManager.getNextNetwork("unity", networks));
                            }
                        }
                    });
                    bannerView.load();
                    nativeLoaded = true;
                } else {
                    AdsManager.showNativeAd(container, AdsManager.getNextNetwork("unity", networks));
                }
            }
            // Reached on every path with an activity and key. initUnityAds initialises the SDK
            // once but calls notifyAdLoading every time.
            initUnityAds(true, activity, networks, null);
        } else {
            AdsManager.showNativeAd(container, AdsManager.getNextNetwork("unity", networks));
        }

    }
    /**
     * Follows the same flow as loadNativeBanner for the mediumBanner placement, but its guard
     * checks only the activity and the API key, and its fallbacks go to AdsManager.loadBanner.
     */
    public void loadMediumBanner(ViewGroup container, String networks) {
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        MySetting mySetting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && !StringUtils.isEmpty(mySetting.ads.unity.getApiKey())) {
            if (mediumBanner == null || mediumBanner.get() == null) {
                mediumBanner = new WeakReference<>(new BannerView(activity, "mediumBanner", new UnityBannerSize(728, 90)));
                mediumLoaded = false;
            }
            BannerView bannerView = mediumBanner.get();
            if (mediumLoaded) {
                AdsManager.showViewInContainer(container, bannerView);
            } else {
                if (UnityAds.isReady("mediumBanner")) {
                    AdsManager.showViewInContainer(container, bannerView);
                    bannerView.setListener(new BannerView.Listener() {
                        @Override
                        public void onBannerClick(BannerView bannerView) {
                            super.onBannerClick(bannerView);
                            if (containerRef.get() != null)
                                containerRef.get().removeAllViews();
                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                            super.onBannerFailedToLoad(bannerView, errorInfo);
                            if (mediumBanner != null && bannerView == mediumBanner.get()) {
                                mediumLoaded = false;
                                bannerView.destroy();
                                mediumBanner = null;
                                AdsManager.loadBanner(containerRef.get(), AdsManager.getNextNetwork("unity", networks));
                            }
                        }
                    });
                    bannerView.load();
                    mediumLoaded = true;
                } else {
                    AdsManager.loadBanner(container, AdsManager.getNextNetwork("unity", networks));
                }
            }
            initUnityAds(true, activity, networks, null);
        } else {
            AdsManager.loadBanner(container, AdsManager.getNextNetwork("unity", networks));
        }
    }

    /**
     * Standard banner sized by UnityBannerSize.getDynamicSize and shown with a close control.
     * withClose is passed to every fallback unchanged.
     */
    public void loadBanner(ViewGroup container, String networks, boolean withClose) {
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        MySetting mySetting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && container != null && !StringUtils.isEmpty(mySetting.ads.unity.getApiKey())) {
            if (banner == null || banner.get() == null) {
                // The size is computed from the application context returned by Utils.getApp(),
                // while the view itself is built on the top activity.
                banner = new WeakReference<>(new BannerView(activity, "banner", UnityBannerSize.getDynamicSize(Utils.getApp())));
                bannerLoaded = false;
            }
            BannerView bannerView = banner.get();
            // A cached view is shown again with the caller's withClose setting, with no new load.
            if (bannerLoaded) {
                AdsManager.showViewInContainerWithClose(container, bannerView, withClose);
            } else {
                if (UnityAds.isReady("banner")) {
                    AdsManager.showViewInContainerWithClose(container, bannerView, withClose);
                    bannerView.setListener(new BannerView.Listener() {
                        @Override
                        public void onBannerClick(BannerView bannerView) {
                            super.onBannerClick(bannerView);
                            if (containerRef.get() != null)
                                containerRef.get().removeAllViews();
                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                            super.onBannerFailedToLoad(bannerView, errorInfo);
                            if (banner != null && bannerView == banner.get()) {
                                bannerView.destroy();
                                banner = null;
                                bannerLoaded = false;
                                AdsManager.loadBannerWithClose(containerRef.get(), AdsManager.getNextNetwork("unity", networks), withClose);
                            }
                        }
                    });
                    bannerView.load();
                    bannerLoaded = true;
                } else {
                    AdsManager.loadBannerWithClose(container, AdsManager.getNextNetwork("unity", networks), withClose);
                }
            }
            initUnityAds(true, activity, networks, null);
        } else {
            AdsManager.loadBannerWithClose(container, AdsManager.getNextNetwork("unity", networks), withClose);

        }

    }

    public void showFullAd(boolean force, String networks, FullAdListener adListener) {
        // Nothing happens unless tryAcquireLoad accepts the listener. The request's force,
        // networks and listener are stored first because the SDK callbacks read them from fields.
        if (tryAcquireLoad(adListener)) {
            this.adListener = adListener;
            this.force = force;
            this.networks = networks;
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null && !StringUtils.isEmpty(MySetting.getInstance().ads.unity.getApiKey())) {
                // Cleared so that onUnityAdsReady can act for this request.
                this.shown = false;
                // Once the SDK is initialized, readiness is checked now in the order
                // interstitialVideo, rewardedVideo, video, and only the first ready placement is
                // shown.
                if (SdkProperties.isInitialized()) {
                    for (String place : new String[]{"interstitialVideo", "rewardedVideo", "video"}) {
                        if (UnityAds.isReady(place)) {
                            shown = true;
                            UnityAds.show(activity, place);
                            break;
                        }
                    }
                    if (!shown) {
                        // Handed on, so this manager takes the next request.
                        active = false;
                        AdsManager.showInterstitial(force, AdsManager.getNextNetwork("unity", networks), this.adListener);
                    }
                    return;
                }
                // Before initialization, the outcome arrives later through onUnityAdsReady or
                // onUnityAdsError of the listener that initUnityAds registers.
                initUnityAds(force, activity, networks, this.adListener);
            } else {
                // Without an activity or API key the request is marked failed and handed to the
                // next network.
                this.failed = true;
                AdsManager.showInterstitial(force, AdsManager.getNextNetwork("unity", networks), this.adListener);
            }
        }
    }

    /**
     * notifyAdLoading runs on every call, before the guard. The listener reads the current full-screen
     * request's force, networks and adListener from the fields, whichever call initialised.
     */
    public final void initUnityAds(boolean load, Activity activity, String location, FullAdListener callback){
        // The banner methods pass null as the callback here.
        notifyAdLoading(callback);
        // Later calls stop here, so the API key and activity from the first call stay in use until
        // three video errors reset initialized.
        if (initialized) return;
        initialized = true;
        // Each new initialization starts a fresh count of three errors.
        errorCount = 0;
        UnityAds.setDebugMode(false);
        // The final false argument is the test-mode flag of UnityAds.initialize.
        UnityAds.initialize(activity, MySetting.getInstance().ads.unity.getApiKey(), new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsClick(String placementId) {
                // adListener is the listener of the latest full-screen request, not one tied to
                // the placement that was clicked.
                if (adListener != null) adListener.onAdClicked();
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                // Only the first ready event after shown was cleared acts, and only while a
                // full-screen request is under way; later ones are ignored.
                if (!shown && active) {
                    // The same placement order as in showFullAd decides which video is used when
                    // several are ready.
                    for (String place : new String[]{"interstitialVideo", "rewardedVideo", "video"}) {
                        if (UnityAds.isReady(place)) {
                            shown = true;
                            notifyAdLoaded(adListener);
                            // notifyAdLoaded has already fired. Depending on force and the time
                            // since AdsManager.lastAdShownTime, the placement is either shown on
                            // the current top activity or the request is closed.
                            if (!force && System.currentTimeMillis() - AdsManager.lastAdShownTime < AdsManager.adMinIntervalMs) {
                                Activity currentActivity = ActivityUtils.getTopActivity();
                                if (currentActivity != null) {
                                    UnityAds.show(currentActivity, place);
                                    return;
                                }
                            }
                            // Code -1 closes the request without showing anything; this path is
                            // also taken when no top activity exists.
                            closeAd(adListener, -1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                // Fires for every placement id without filtering, so a banner start also reaches
                // notifyAdShown.
                notifyAdShown(adListener);
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                // Only the three video placements count here; errors on banner placements are not
                // counted.
                if (placementId.equals("video")
                        || placementId.equals("rewardedVideo")
                        || placementId.equals("interstitialVideo")) {
                    errorCount++;
                }
                // After three video errors a new initialization is allowed
                if (errorCount == 3) {
                    initialized = false;
                    // The check is equality, so it fires once per initialization. For example,
                    // errors one and two do nothing, the third resets initialized and ends the
                    // request, and a fourth before re-initialization matches nothing.
                    if (System.currentTimeMillis() - AdsManager.lastAdShownTime < AdsManager.adMinIntervalMs) {
                        active = false;
                        AdsManager.showInterstitial(force, AdsManager.getNextNetwork("unity", networks), adListener);
                    } else {
                        // The error's ordinal is passed to closeAd as the close code.
                        closeAd(adListener, unityAdsError.ordinal());
                    }

                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (placementId.equals("video")
                        || placementId.equals("rewardedVideo")
                        || placementId.equals("interstitialVideo")) {
                    // Any finish state of a video placement, whether completed, skipped or error,
                    // closes the request with code 0.
                    closeAd(adListener, 0);
                }
            }
        }, false);
    }
}
