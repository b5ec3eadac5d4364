/*
 * Shows PublisherAdView banner, medium-rectangle and interstitial ads using the unit ids from the
 * rxadmob settings. When a unit id is empty or a load fails, it hands the request to AdsManager
 * with the next network that getNextNetwork picks from the networks string. One shared instance
 * keeps each view behind a WeakReference, so a view is built and loaded once and then reused
 * across calls until it is collected or its load fails. The interstitial is built once, and its
 * listener reads force, networks and adListener from the fields that each showInterstitial call
 * writes, so callbacks go to the latest request.
 */
package com.google.android.utils.ads;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Extends IAdsManager, whose adListener, force, networks, shown, active and missingUnitId fields
 * the interstitial path writes here and its callbacks read.
 */
public class RichAdxManager extends IAdsManager {

    /**
     * Created lazily by getInstance and then returned to every later caller.
     */
    public static RichAdxManager instance;
    /**
     * Weak, so the cached banner can be collected once nothing else holds it; the next showBanner
     * then builds and loads a new one.
     */
    public WeakReference<PublisherAdView> closableAdRef;
    /**
     * Same rule as closableAdRef, for the view that showNativeAd shows.
     */
    public WeakReference<PublisherAdView> nativeAdRef;
    /**
     * Same rule as closableAdRef, for the view that showMrec shows.
     */
    public WeakReference<PublisherAdView> mrecAdRef;
    /**
     * Held strongly, so a loaded interstitial survives between showInterstitial calls and the
     * posted check can show it at once.
     */
    public PublisherInterstitialAd interstitial;

    public static RichAdxManager getInstance() {
        if (instance == null) {
            instance = new RichAdxManager();
        }
        return instance;
    }

    @Override
    public synchronized void showNativeAd(final ViewGroup container, final String networks) {
        // Weak, so the listener, which outlives this call, does not keep the container alive;
        // callbacks pass whatever get() returns, which may be null.
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        final MySetting mySetting = MySetting.getInstance();
        if (mySetting.config.ads.rxadmob == null)
            return;
        String adId = mySetting.config.ads.rxadmob.getNative();
        if (container == null || StringUtils.isEmpty(adId)) {
            AdsManager.showNativeAd(container, AdsManager.getNextNetwork("rxadmob", networks));
            return;
        }

        // Only the first call builds and requests the view. The failure callback sets nativeAdRef
        // back to null, so a later call can build a fresh view after a failed load, as it does once
        // the view has been collected.
        if (nativeAdRef == null || nativeAdRef.get() == null) {

            // Built with the application context, so the cached view holds no reference to the
            // container's context.
            PublisherAdView adView = new PublisherAdView(Utils.getApp());
            // Stored before loadAd, so the listener callbacks and the last line of this method
            // find this view.
            nativeAdRef = new WeakReference<>(adView);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Destroys the failed view and clears the ref, so the next call builds a new
                    // one, then falls back to the next network in the same container.
                    PublisherAdView failedView = nativeAdRef.get();
                    if (failedView != null) {
                        failedView.destroy();
                        nativeAdRef = null;
                    }
                    AdsManager.showNativeAd(containerRef.get(), AdsManager.getNextNetwork("rxadmob", networks));
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Empties the container when the user leaves the app through the ad.
                    if (containerRef.get() != null)
                        containerRef.get().removeAllViews();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Places the loaded view into the container captured by the call that built
                    // it.
                    AdsManager.showViewInContainer(containerRef.get(), nativeAdRef.get());
                }
            });

            adView.loadAd(new PublisherAdRequest.Builder().build());
        }

        // Runs on every call, even while the first load is still pending, so a reused view is
        // placed in the new container without waiting for a callback.
        AdsManager.showViewInContainer(container, nativeAdRef.get());
    }

    @Override
    public void showMrec(final ViewGroup container, final String networks) {
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        final MySetting mySetting = MySetting.getInstance();
        MySetting.Rxadmob rxadmob = mySetting.config.ads.rxadmob;
        if (rxadmob == null)
            return;
        String adId = rxadmob.getInterstitial();
        if (StringUtils.isEmpty(adId)) {
            AdsManager.showNativeAd(container, AdsManager.getNextNetwork("rxadmob", networks));
            return;
        }
        if (mrecAdRef == null || mrecAdRef.get() == null) {

            PublisherAdView adView = new PublisherAdView(Utils.getApp());
            mrecAdRef = new WeakReference<>(adView);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    PublisherAdView failedView = mrecAdRef.get();
                    if (failedView != null) {
                        failedView.destroy();
                        mrecAdRef = null;
                    }
                    AdsManager.showNativeAd(containerRef.get(), AdsManager.getNextNetwork("rxadmob", networks));
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (containerRef.get() != null)
                        containerRef.get().removeAllViews();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdsManager.showViewInContainer(containerRef.get(), mrecAdRef.get());
                }
            });

            adView.loadAd(new PublisherAdRequest.Builder().build());
        }

        AdsManager.showViewInContainer(container, mrecAdRef.get());
    }

    @Override
    public void showBanner(final ViewGroup container, final String networks, final boolean closeable) {
        if (closeable && !(container instanceof LinearLayout)) {
            throw new RuntimeException("Close only support Linearlayout");
        }
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        final MySetting mySetting = MySetting.getInstance();
        MySetting.Rxadmob rxadmob = mySetting.config.ads.rxadmob;
        if (rxadmob == null)
            return;
        String adId = rxadmob.getBanner();
        if (container == null || StringUtils.isEmpty(adId)) {
            AdsManager.loadBannerWithClose(container, AdsManager.getNextNetwork("rxadmob", networks), closeable);
            return;
        }
        // Same cache rule as the other views: it builds and loads only when there is no live view.
        if (closableAdRef == null || closableAdRef.get() == null) {

            PublisherAdView adView = new PublisherAdView(Utils.getApp());
            closableAdRef = new WeakReference<>(adView);
            adView.setAdSizes(AdSize.BANNER);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (containerRef.get() != null)
                        containerRef.get().removeAllViews();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdsManager.showViewInContainerWithClose(containerRef.get(), closableAdRef.get(), closeable);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    PublisherAdView failedView = closableAdRef.get();
                    if (failedView != null) {
                        failedView.destroy();
                        closableAdRef = null;
                    }
                    AdsManager.loadBannerWithClose(containerRef.get(), AdsManager.getNextNetwork("rxadmob", networks), closeable);
                }
            });

            adView.loadAd(new PublisherAdRequest.Builder().build());
        }

        AdsManager.showViewInContainerWithClose(container, closableAdRef.get(), closeable);
    }

    @Override
    public void showInterstitial(final boolean force, final String networks, FullAdListener adListener) {
        if (!tryAcquireLoad(adListener)) {
            return;
        }
        // Stored for the request that is taken, so callbacks from the one cached interstitial
        // report to this request's caller.
        this.adListener = adListener;
        this.force = force;
        this.networks = networks;
        final MySetting mySetting = MySetting.getInstance();
        MySetting.Rxadmob rxadmob = mySetting.config.ads.rxadmob;
        if (rxadmob == null) {
            closeAd(adListener, -2);
            return;
        }
        String id = rxadmob.getPopup();
        if (StringUtils.isEmpty(id)) {
            // Flags the missing id before handing the same listener to the next network.
            missingUnitId = true;
            AdsManager.showInterstitial(force, AdsManager.getNextNetwork("rxadmob", networks), this.adListener);
            return;
        }

        // Reset for each request, so the first onAdLoaded may decide to show; every path that
        // shows or closes sets it back to true.
        shown = false;
        // Built once. Its callbacks read force, networks and adListener from the fields on every
        // event.
        if (interstitial == null) {
            interstitial = new PublisherInterstitialAd(Utils.getApp());
            interstitial.setAdUnitId(id);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The reload that follows a close has no request to tell.
                    if (!active) {
                        return;
                    }
                    // Measures the time since AdsManager.lastAdShownTime against adMinIntervalMs.
                    // For example, with a 30000 ms minimum and the last ad 10000 ms ago, the
                    // request moves to the next network; at 40000 ms it closes with the error
                    // code.
                    boolean withinInterval =
                            (System.currentTimeMillis() - AdsManager.lastAdShownTime) < AdsManager.adMinIntervalMs;
                    if (withinInterval) {
                        // Cleared before the hand-off, so a later failure from this interstitial
                        // returns early at the active check.
                        active = false;
                        AdsManager.showInterstitial(RichAdxManager.this.force, AdsManager.getNextNetwork("rxadmob", RichAdxManager.this.networks),
                                RichAdxManager.this.adListener);
                    } else {
                        closeAd(RichAdxManager.this.adListener, loadAdError.getCode());
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    notifyAdLoaded(RichAdxManager.this.adListener);

                    // Stops loads that come after the request was settled, such as the reload
                    // started in onAdClosed, once notifyAdLoaded above has fired.
                    if (shown) {
                        return;
                    }
                    shown = true;
                    boolean withinInterval =
                            (System.currentTimeMillis() - AdsManager.lastAdShownTime) < AdsManager.adMinIntervalMs;
                    // Unlike the posted path, this path also requires withinInterval before showing.
                    if (!RichAdxManager.this.force && withinInterval && interstitial.isLoaded() && MyUtils.isAdAvailable()) {
                        interstitial.show();
                    } else {
                        closeAd(RichAdxManager.this.adListener, -1);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Reports the opened ad to the listener of the current request.
                    notifyAdShown(RichAdxManager.this.adListener);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    FullAdListener listener = RichAdxManager.this.adListener;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closes with code 0 first, then reloads, so the next request can find an ad
                    // already loaded.
                    closeAd(RichAdxManager.this.adListener, 0);

                    // A new request is made after closing unless isLoaded() or isLoading() reports true.
                    boolean loaded = interstitial.isLoaded() || interstitial.isLoading();

                    if (!loaded) {
                        interstitial.loadAd(new PublisherAdRequest.Builder().build());
                    }
                }
            });
        }
        // Posted to mainHandler, so the check and the show run on that handler's thread. force and
        // isAdAvailable decide whether to show or close with -1; notifyAdLoaded fires either way.
        // When isLoaded() and isLoading() are both false, a new load is requested. When isLoaded() is
        // false and isLoading() is true, nothing happens here.
        AdsManager.mainHandler.post(() -> {
            // Sets shown before showing or closing, so a later onAdLoaded for this request only
            // notifies.
            if (interstitial.isLoaded()) {
                shown = true;
                if (!force && MyUtils.isAdAvailable()) {
                    interstitial.show();
                } else {
                    closeAd(this.adListener, -1);
                }
                // Fires after either the show or the close above.
                notifyAdLoaded(this.adListener);
            } else if (!interstitial.isLoading()) {
                // Reports loading; the show decision then falls to onAdLoaded.
                notifyAdLoading(this.adListener);
                interstitial.loadAd(new PublisherAdRequest.Builder().build());
            }
        });
    }
}
