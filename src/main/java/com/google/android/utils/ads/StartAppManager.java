/*
 * Shows StartApp native, banner, medium-rectangle and interstitial ads, and hands each request to
 * the next network through AdsManager when the StartApp id is empty or a load fails. One shared
 * instance starts the SDK in its constructor with the configured id and turns off its splash ad.
 * It then caches each ad: the native ad and interstitial strongly, and the native view, banner and
 * Mrec behind WeakReferences. Listener callbacks compare the ad they receive with the cached one
 * and ignore any other. The interstitial listeners are built once and read force, networks and
 * adListener from the fields set by each showInterstitial call.
 */
package com.google.android.utils.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Extends IAdsManager, whose request fields the interstitial listeners read on every event.
 */
public class StartAppManager extends IAdsManager {

    public static StartAppManager instance;
    /**
     * Non-null from the first showNativeAd until a failed load clears it; while it is set, no new
     * native load starts.
     */
    public StartAppNativeAd nativeAd;
    /**
     * Inflated native layout, held weakly; the code re-inflates and rebinds it whenever get()
     * returns null.
     */
    public WeakReference<View> nativeViewRef;
    /**
     * Weak, so a banner no longer held elsewhere can be collected and rebuilt by the next
     * showBanner.
     */
    public WeakReference<Banner> bannerRef;
    /**
     * Weak, with the same rebuild rule, for the view that showMrec shows.
     */
    public WeakReference<Mrec> mrecRef;
    /**
     * Created by the first showInterstitial that passes the id check, then reused.
     */
    public StartAppAd startAppAd;
    /**
     * Built together with startAppAd and passed to each showAd call.
     */
    public AdDisplayListener displayListener;
    /**
     * Built together with startAppAd and passed to every interstitial load, including the reload
     * after adHidden.
     */
    public AdEventListener eventListener;

    public static StartAppManager getInstance() {
        if (instance == null) {
            instance = new StartAppManager();
        }
        return instance;
    }

    /**
     * Starts the SDK when getInstance first creates the instance, reading the StartApp id from the
     * settings at that moment.
     */
    public StartAppManager() {
        StartAppSDK.init(Utils.getApp(),
                MySetting.getInstance().config.ads.getStartAppId(),
                false);
        StartAppAd.disableSplash();
    }

    @Override
    public synchronized void showNativeAd(final ViewGroup container, final String networks) {
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);

        final MySetting mySetting = MySetting.getInstance();

        // Check view and app id
        if (container == null || StringUtils.isEmpty(mySetting.config.ads.getStartAppId())) {
            AdsManager.showNativeAd(container, AdsManager.getNextNetwork("startapp", networks));
            return;
        }

        if (nativeAd == null) {
            // Create native ad
            nativeAd = new StartAppNativeAd(Utils.getApp());
            // Inflated with no parent, so AdsManager can attach it to whichever container a call
            // passes.
            nativeViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp())
                    .inflate(R.layout.startapp_native_ad, null));

            // Listeners
            nativeAd.loadAd(new NativeAdPreferences(), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // Drops callbacks for an ad that has since been replaced or cleared.
                    if (nativeAd == null || nativeAd != ad)
                        return;

                    // Get native ads
                    ArrayList<NativeAdDetails> nativeAdList = nativeAd.getNativeAds();
                    // An empty ad list is handled as a failed load.
                    NativeAdDetails nativeAdDetails = null;
                    if (nativeAdList.size() > 0) {
                        nativeAdDetails = nativeAdList.get(0);
                    }
                    if (nativeAdDetails == null) {
                        // Sends an empty list down the failure path, which clears nativeAd and
                        // moves to the next network.
                        onFailedToReceiveAd(ad);
                        return;
                    }

                    // Check view null
                    if (nativeViewRef.get() == null) {
                        // Re-inflates if the layout was collected while the load was under way.
                        nativeViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp())
                                .inflate(R.layout.startapp_native_ad, null));
                    }
                    // Attaches the view first; fillNativeAdView then fills the same view instance.
                    AdsManager.showViewInContainer(containerRef.get(), nativeViewRef.get());

                    // Bind ad details
                    fillNativeAdView(nativeAdDetails, nativeViewRef.get());
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    if (nativeAd != null && nativeAd == ad) {
                        // Clearing nativeAd lets the next showNativeAd call start a fresh load.
                        nativeAd = null;
                        AdsManager.showNativeAd(containerRef.get(), AdsManager.getNextNetwork("startapp", networks));
                    }
                }
            });
        }

        // Check ready
        if (nativeAd.isReady()) {
            // On the first call the load has only just begun, so display comes from onReceiveAd.
            // Later calls reuse the ready view in the new container, or bind a new one if it was
            // collected.
            View nativeView = nativeViewRef.get();
            if (nativeView == null) {
                nativeView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.startapp_native_ad, null);
                nativeViewRef = new WeakReference<>(nativeView);
                // Binds the first entry again, the same entry that onReceiveAd binds.
                fillNativeAdView(nativeAd.getNativeAds().get(0), nativeView);
            }
            AdsManager.showViewInContainer(container, nativeView);
        }
    }

    @Override
    public void showBanner(final ViewGroup container, final String networks, final boolean closeable) {
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        final MySetting mySetting = MySetting.getInstance();
        if (container == null || StringUtils.isEmpty(mySetting.config.ads.getStartAppId())) {
            AdsManager.loadBannerWithClose(container, AdsManager.getNextNetwork("startapp", networks), closeable);
            return;
        }

        if (bannerRef == null || bannerRef.get() == null) {
            // The listener goes into the constructor, so bannerRef is assigned afterward, and each
            // callback compares its view against bannerRef.get().
            Banner banner = new Banner(Utils.getApp(), new BannerListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    // A click on the banner empties the container.
                    if (containerRef.get() != null)
                        containerRef.get().removeAllViews();
                }

                @Override
                public void onReceiveAd(View view) {
                    if (bannerRef != null && bannerRef.get() == view) {
                        AdsManager.showViewInContainerWithClose(containerRef.get(), bannerRef.get(), closeable);
                    }
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    if (bannerRef != null && bannerRef.get() == view) {
                        // A failed banner stays in bannerRef, so later calls reuse it while it is
                        // still reachable.
                        AdsManager.loadBannerWithClose(containerRef.get(), AdsManager.getNextNetwork("startapp", networks), closeable);
                    }
                }
            });
            bannerRef = new WeakReference<>(banner);
            banner.loadAd();
        }

        AdsManager.showViewInContainerWithClose(container, bannerRef.get(), closeable);
    }

    /**
     * Fills the layout's adIcon, adTitle, adDescription and adRating views from the ad and
     * registers the whole view for interaction. The icon first gets the ad's bitmap, then
     * loadImageWithPlaceholder is given the secondary image URL for the same ImageView. A rating
     * of 0 hides the RatingBar; any other value, such as 4.5, is set and the bar is shown.
     */
    public static void fillNativeAdView(NativeAdDetails ad, View adView) {
        ImageView ivAdIcon = adView.findViewById(R.id.adIcon);
        TextView tvAdTitle = adView.findViewById(R.id.adTitle);
        TextView tvAdDescription = adView.findViewById(R.id.adDescription);
        RatingBar rbAdRating = adView.findViewById(R.id.adRating);

        tvAdTitle.setText(ad.getTitle());
        tvAdDescription.setText(ad.getDescription());
        // A TextView needs the selected state for a marquee ellipsize to scroll, if the layout
        // uses one.
        tvAdDescription.setSelected(true);
        ivAdIcon.setImageBitmap(ad.getImageBitmap());
        MyUtils.loadImageWithPlaceholder(ad.getSecondaryImageUrl(), ivAdIcon);
        float rating = ad.getRating();
        if (rating != 0)
            rbAdRating.setRating(rating);
        rbAdRating.setVisibility(rating == 0 ? View.GONE : View.VISIBLE);
        ad.registerViewForInteraction(adView);
    }

    @Override
    public void showMrec(final ViewGroup container, final String networks) {
        final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        final MySetting mySetting = MySetting.getInstance();
        if (StringUtils.isEmpty(mySetting.config.ads.getStartAppId())) {
            AdsManager.loadBanner(container, AdsManager.getNextNetwork("startapp", networks));
            return;
        }

        if (mrecRef == null || mrecRef.get() == null) {
            Mrec banner = new Mrec(Utils.getApp());
            mrecRef = new WeakReference<>(banner);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    if (containerRef.get() != null)
                        containerRef.get().removeAllViews();
                }

                @Override
                public void onReceiveAd(View view) {
                    if (mrecRef != null && mrecRef.get() == view) {
                        final ViewGroup vg = containerRef.get();
                        if (vg != null) {
                            // dp2px converts the dp values to pixels for the device density; at a
                            // density of 2, 300 and 250 dp become 600 and 500 pixels.
                            vg.getLayoutParams().width = SizeUtils.dp2px(300);
                            vg.getLayoutParams().height = SizeUtils.dp2px(250);
                        }
                        AdsManager.showViewInContainer(vg, mrecRef.get());
                    }
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    if (mrecRef != null && mrecRef.get() == view) {
                        final ViewGroup vg = containerRef.get();
                        if (vg != null) {
                            vg.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            vg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        AdsManager.loadBanner(vg, AdsManager.getNextNetwork("startapp", networks));
                    }
                }
            });
            banner.loadAd();
        }

        // Sizes the container on every call, even before a load finishes; this requires the
        // container to already have layout params.
        if (container != null) {
            container.getLayoutParams().width = SizeUtils.dp2px(300);
            container.getLayoutParams().height = SizeUtils.dp2px(250);
        }
        AdsManager.showViewInContainer(container, mrecRef.get());
    }

    @Override
    public void showInterstitial(final boolean force, final String networks, FullAdListener adListener) {
        // Returns with nothing else done when tryAcquireLoad refuses the request.
        if (!tryAcquireLoad(adListener))
            return;
        // Set before any listener exists, because the shared listeners read these fields.
        this.adListener = adListener;
        this.force = force;
        this.networks = networks;

        final MySetting mySetting = MySetting.getInstance();
        if (StringUtils.isEmpty(mySetting.config.ads.getStartAppId())) {
            missingUnitId = true;
            AdsManager.showInterstitial(force, AdsManager.getNextNetwork("startapp", networks), this.adListener);
            return;
        }

        shown = false;

        // Both listeners are built once and read each request's force and networks from the fields.
        if (startAppAd == null) {
            startAppAd = new StartAppAd(Utils.getApp());

            displayListener = new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // Only the cached ad counts. After the close, a new AUTOMATIC load starts
                    // unless an ad is already ready, so the next request may find one ready.
                    if (startAppAd == null || startAppAd != ad)
                        return;
                    closeAd(StartAppManager.this.adListener, 0);
                    if (!startAppAd.isReady())
                        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, eventListener);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    if (startAppAd == null || startAppAd != ad)
                        return;
                    notifyAdShown(StartAppManager.this.adListener);
                }

                @Override
                public void adClicked(Ad ad) {
                    if (startAppAd == null || startAppAd != ad)
                        return;
                    FullAdListener listener = StartAppManager.this.adListener;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    if (startAppAd == null || startAppAd != ad)
                        return;
                    // A display refusal inside the interval passes the request on with active
                    // cleared; outside it, the request closes with code 1.
                    boolean withinInterval = (System.currentTimeMillis() - AdsManager.lastAdShownTime) < AdsManager.adMinIntervalMs;
                    if (withinInterval) {
                        active = false;
                        AdsManager.showInterstitial(StartAppManager.this.force, AdsManager.getNextNetwork("startapp", StartAppManager.this.networks),
                                StartAppManager.this.adListener);
                    } else {
                        closeAd(StartAppManager.this.adListener, 1);
                    }
                }
            };

            eventListener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    if (startAppAd == null || startAppAd != ad)
                        return;

                    notifyAdLoaded(StartAppManager.this.adListener);

                    // The reload after adHidden reaches this point with shown already true, so it
                    // only notifies.
                    if (shown) {
                        return;
                    }
                    shown = true;

                    boolean withinInterval = (System.currentTimeMillis() - AdsManager.lastAdShownTime) < AdsManager.adMinIntervalMs;
                    // Unlike the posted path, this path also requires isReady and withinInterval before
                    // showing.
                    if (!StartAppManager.this.force && startAppAd.isReady() && withinInterval && MyUtils.isAdAvailable()) {
                        startAppAd.showAd(displayListener);
                    } else {
                        closeAd(StartAppManager.this.adListener, -1);
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // The preload after adHidden has no request under way to hand on or close.
                    if (startAppAd == null || startAppAd != ad || !active)
                        return;
                    boolean withinInterval = (System.currentTimeMillis() - AdsManager.lastAdShownTime) < AdsManager.adMinIntervalMs;
                    if (withinInterval) {
                        active = false;
                        AdsManager.showInterstitial(StartAppManager.this.force, AdsManager.getNextNetwork("startapp", StartAppManager.this.networks),
                                StartAppManager.this.adListener);
                    } else {
                        closeAd(StartAppManager.this.adListener, 1);
                    }
                }
            };
        }
        // Shows the ad if it is ready; otherwise reports loading and starts an AUTOMATIC load.
        // notifyAdLoaded fires even when force suppresses the show, which closes with -1.
        AdsManager.mainHandler.post(() -> {
            // Sets shown before showing or closing, so a later onReceiveAd for this request only
            // notifies.
            if (startAppAd.isReady()) {
                shown = true;
                if (!force && MyUtils.isAdAvailable()) {
                    startAppAd.showAd(displayListener);
                } else {
                    closeAd(this.adListener, -1);
                }
                notifyAdLoaded(this.adListener);
            } else {
                notifyAdLoading(this.adListener);
                // Loads in AUTOMATIC mode through eventListener, whose onReceiveAd makes the show
                // decision.
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, eventListener);
            }
        });
    }
}
