/*
 * Loads and displays ads from the Google Mobile Ads SDK (native, standard banner, medium-rectangle
 * banner and interstitial) for the dispatcher in AdsManager. Each load method first reads its unit
 * id from MySetting. When that id is empty, or the SDK reports a load failure, the method hands
 * the same container or listener back to AdsManager with getNextNetwork("admob", networks), so the
 * next network in the configured order is tried. Banner and native views are cached in weak
 * references and reused while still reachable. The loaded native ad and the single interstitial
 * are held strongly in fields that the SDK callbacks read later, after the calling method has
 * returned.
 */
package com.google.android.utils.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Used as a singleton through getInstance; the constructor initializes the Mobile Ads SDK with the
 * application context, so the first getInstance call does that work.
 */
public class AdmobManager extends IAdsManager {
  /**
   * getInstance creates this lazily with no locking.
   */
  public static AdmobManager instance;

  public InterstitialAd interstitialAd;
  public WeakReference<AdView> banner;
  public WeakReference<AdView> mediumBanner;
  public WeakReference<UnifiedNativeAdView> nativeAdView;
  /**
   * Held strongly so the last loaded native ad outlives a collected view; the loader callback
   * destroys it before replacing it, and the failure callback destroys it too.
   */
  public UnifiedNativeAd nativeAd;

  public AdmobManager() {
    // Initialize the Mobile Ads SDK.
    MobileAds.initialize(Utils.getApp());
  }

  /**
   * Synchronized. A null container or an empty native unit id skips straight to the next network.
   * The container is captured weakly in containerRef so that a pending load does not keep it alive.
   */
  public synchronized void loadNativeAd(final ViewGroup container, final String networks) {
    final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);

    String nativeId = MySetting.getInstance().ads.unitIds.admob.getNativeId();
    if (container == null || StringUtils.isEmpty(nativeId)) {
      AdsManager.showNativeAd(container, AdsManager.getNextNetwork("admob", networks));
      return;
    }

    // nativeAdView is null before the first load and again after a failed one, because the failure
    // callback resets it. Only then is a new AdLoader built, so calls made while a load is pending
    // skip this block.
    if (nativeAdView == null) {
      // Inflated now but held only weakly, so it can be collected before the ad arrives; the
      // loader callback re-inflates it in that case.
      UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.ad_unified, null);
      nativeAdView = new WeakReference<>(adView);

      AdLoader.Builder builder = new AdLoader.Builder(container.getContext(), nativeId);
      // Runs when an ad arrives: the previous ad is destroyed before the field is overwritten,
      // then the new ad is bound to the view and shown in the container if it still exists.
      builder.forUnifiedNativeAd(ad -> {
        if (nativeAd != null) {
          nativeAd.destroy();
        }

        nativeAd = ad;

        if (nativeAdView.get() == null) {
          UnifiedNativeAdView newView = (UnifiedNativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.ad_unified, null);
          nativeAdView = new WeakReference<>(newView);
        }

        populateNativeAdView(ad, nativeAdView.get());
        // If the container was collected, containerRef.get() is null and showViewInContainer
        // returns without adding anything.
        AdsManager.showViewInContainer(containerRef.get(), nativeAdView.get());
      });

      builder.withAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
          super.onAdFailedToLoad(errorCode);
          UnifiedNativeAdView failedView = nativeAdView.get();

          if (failedView != null) {
            failedView.destroy();
          }
          // Resetting to null lets the next loadNativeAd call build a fresh loader rather than
          // skipping the load block.
          nativeAdView = null;

          if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
          }

          AdsManager.showNativeAd(containerRef.get(), AdsManager.getNextNetwork("admob", networks));
        }

        @Override
        public void onAdClicked() {
          super.onAdClicked();
          if (containerRef.get() != null) {
            // A click empties the container, so the ad view leaves the screen.
            containerRef.get().removeAllViews();
          }
        }
      });

      // One request per loader; its result arrives later through the two callbacks above.
      builder.build().loadAd(new AdRequest.Builder().build());
    }

    // On the call that starts a load, nativeAd is still null and nothing is shown here; the loader
    // callback above shows the ad instead. A loaded ad whose view was collected is put in a new one.
    if (nativeAd != null) {
      UnifiedNativeAdView adView = nativeAdView.get();
      if (adView == null) {
        adView = (UnifiedNativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.ad_unified, null);
        nativeAdView = new WeakReference<>(adView);
        populateNativeAdView(nativeAd, adView);
      }
      AdsManager.showViewInContainer(container, adView);
    }
  }

  public static AdmobManager getInstance() {
    if (instance == null) {
      instance = new AdmobManager();
    }

    return instance;
  }

  /**
   * Shows a standard banner in container, with a close icon when withClose is set. A cached banner
   * that is still reachable is reattached without a new request. Otherwise a fresh AdView is
   * created, remembered weakly in banner, and shown from onAdLoaded.
   */
  public void loadBanner(final ViewGroup container, final String networks, final boolean withClose) {
    final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
    String bannerId = MySetting.getInstance().ads.unitIds.admob.getBannerId();

    if (container == null || StringUtils.isEmpty(bannerId)) {
      AdsManager.loadBannerWithClose(container, AdsManager.getNextNetwork("admob", networks), withClose);
      return;
    }
    if (banner != null && banner.get() != null) {
      AdsManager.showViewInContainerWithClose(container, banner.get(), withClose);
      return;
    }

    // Built with the application context rather than the container's context, so the view does not
    // hold on to the container's activity.
    final AdView adView = new AdView(Utils.getApp());
    banner = new WeakReference<>(adView);
    adView.setAdUnitId(bannerId);
    adView.setAdSize(AdSize.BANNER);
    adView.loadAd(new AdRequest.Builder().build());

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        // Uses the strongly captured container, not containerRef.
        AdsManager.showViewInContainerWithClose(container, adView, withClose);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Destroys whatever view banner holds at this point, if it is still reachable, and clears
        // the field so the next call loads again.
        AdView failedView = banner.get();

        if (failedView != null) {
          failedView.destroy();
          banner = null;
        }

        AdsManager.loadBannerWithClose(containerRef.get(), AdsManager.getNextNetwork("admob", networks), withClose);
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (containerRef.get() != null) {
          // Leaving the app through the ad empties the container.
          containerRef.get().removeAllViews();
        }
      }
    });
  }

  /**
   * Same pattern as loadBanner, but with the second banner unit id, the medium-rectangle size and
   * no close icon. Unlike loadBanner, a null container does not return early: the ad is still
   * requested, and showViewInContainer ignores the null when it loads. Failures fall back through
   * AdsManager.loadBanner, which routes to the medium-rectangle loaders.
   */
  public void loadMediumBanner(final ViewGroup container, final String networks) {
    final WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
    String mediumBannerId = MySetting.getInstance().ads.unitIds.admob.getSecondBannerId();

    if (StringUtils.isEmpty(mediumBannerId)) {
      AdsManager.loadBanner(container, AdsManager.getNextNetwork("admob", networks));
      return;
    }
    if (mediumBanner != null && mediumBanner.get() != null) {
      AdsManager.showViewInContainer(container, mediumBanner.get());
      return;
    }

    AdView adView = new AdView(Utils.getApp());
    mediumBanner = new WeakReference<>(adView);
    adView.setAdUnitId(mediumBannerId);
    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    adView.loadAd(new AdRequest.Builder().build());

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        // Shows the view currently held by mediumBanner; showViewInContainer returns quietly if
        // either the container or the view has been collected.
        AdsManager.showViewInContainer(containerRef.get(), mediumBanner.get());
      }

      @Override
      public void onAdFailedToLoad(LoadAdError errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdView failedView = mediumBanner.get();

        if (failedView != null) {
          failedView.destroy();
          mediumBanner = null;
        }

        AdsManager.loadBanner(containerRef.get(), AdsManager.getNextNetwork("admob", networks));
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (containerRef.get() != null) {
          containerRef.get().removeAllViews();
        }
      }
    });
  }

  /**
   * Handles one interstitial request. When tryAcquireLoad returns false, the method returns before
   * touching any state. An empty unit id passes the request to the next network. Otherwise the
   * single shared InterstitialAd is shown at once if it is already loaded, or it is loaded and
   * then handled in onAdLoaded.
   */
  public void loadInterstitial(final boolean force, final String networks, FullAdListener adListener) {
    if (!tryAcquireLoad(adListener)) {
      return;
    }
    // Stored for the request that is taken. The interstitial callbacks read these fields, so they
    // report to this request's caller.
    this.adListener = adListener;
    this.force = force;
    this.networks = networks;

    String interstitialId = MySetting.getInstance().ads.unitIds.admob.getInterstitialId();

    if (StringUtils.isEmpty(interstitialId)) {
      missingUnitId = true;
      AdsManager.showInterstitial(force, AdsManager.getNextNetwork("admob", networks), adListener);
      return;
    }

    // Cleared for each request. The main-thread block below and onAdLoaded both set it to true
    // when they take the ad, so one loaded ad is acted on once.
    shown = false;
    // The ad and its listener are built only once; they read each request's force and networks from
    // the fields.
    if (interstitialAd == null) {
      interstitialAd = new InterstitialAd(Utils.getApp());
      interstitialAd.setAdUnitId(interstitialId);
      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
          super.onAdFailedToLoad(error);
          // The reload that follows a close has no request to tell.
          if (!active) {
            return;
          }
          // Within adMinIntervalMs of the last request, the failure moves to the next network
          // instead of closing. active is cleared first, so later failures of this ad are ignored.
          if (System.currentTimeMillis() - AdsManager.lastAdShownTime < AdsManager.adMinIntervalMs) {
            active = false;
            AdsManager.showInterstitial(AdmobManager.this.force, AdsManager.getNextNetwork("admob", AdmobManager.this.networks), AdmobManager.this.adListener);
          } else {
            // Reports the SDK's error code to the caller as the close code.
            closeAd(AdmobManager.this.adListener, error.getCode());
          }
        }

        @Override
        public void onAdLeftApplication() {
          super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          notifyAdLoaded(AdmobManager.this.adListener);
          if (!shown) {
            shown = true;
            if (!AdmobManager.this.force && System.currentTimeMillis() - AdsManager.lastAdShownTime < AdsManager.adMinIntervalMs && interstitialAd.isLoaded() && MyUtils.isAdAvailable()) {
              interstitialAd.show();
            } else {
              // -1 is the close code used when a loaded ad is not shown.
              closeAd(AdmobManager.this.adListener, -1);
            }
          }
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
          notifyAdShown(AdmobManager.this.adListener);
        }

        @Override
        public void onAdClicked() {
          super.onAdClicked();
          FullAdListener listener = AdmobManager.this.adListener;
          if (listener != null) {
            listener.onAdClicked();
          }
        }

        @Override
        public void onAdClosed() {
          super.onAdClosed();
          closeAd(AdmobManager.this.adListener, 0);

          // The isLoading check stops a second request from starting while the reload after a
          // close is still in flight.
          if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
          }
        }
      });
    }

    // Runs on the main looper. With force set, an ad that is already loaded is reported as loaded
    // but not shown, and the request is closed with -1.
    AdsManager.mainHandler.post(() -> {
      // Three cases: a loaded ad is handled now and shown is set; an ad that is loading is left to
      // onAdLoaded, which sees shown as false; an idle ad reports loading and starts a request.
      if (interstitialAd.isLoaded()) {
        shown = true;
        if (!force && MyUtils.isAdAvailable()) {
          interstitialAd.show();
        } else {
          closeAd(this.adListener, -1);
        }
        // Here notifyAdLoaded comes after show or closeAd, while onAdLoaded calls it before them.
        notifyAdLoaded(this.adListener);
      } else if (!interstitialAd.isLoading()) {
        notifyAdLoading(this.adListener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
      }
    });
  }

  /**
   * Binds each asset of nativeAd to the matching view in the ad_unified layout, found by id. The
   * headline is set without a null check; every other asset is checked. A missing icon uses GONE,
   * which frees its space, while other missing assets use INVISIBLE and keep their layout space.
   * The view is then handed to the SDK with setNativeAd.
   */
  public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    MediaView mediaView = adView.findViewById(R.id.ad_media);

    mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        // Images that the SDK adds to the MediaView get adjustViewBounds, so they keep their
        // aspect ratio inside the media area.
        if (child instanceof ImageView) {
          ImageView imageView = (ImageView) child;
          imageView.setAdjustViewBounds(true);
        }
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {

      }
    });

    // The getters used below (getHeadlineView, getBodyView and the rest) read back the views
    // registered here, so these calls must come before the text and visibility updates.
    adView.setMediaView(mediaView);
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

    // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
    // check before trying to display them.
    if (nativeAd.getBody() == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }

    if (nativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.INVISIBLE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.INVISIBLE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.INVISIBLE);
    } else {
      ((RatingBar) adView.getStarRatingView())
          .setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // This method tells the Google Mobile Ads SDK that you have finished populating your
    // native ad view with this native ad.
    adView.setNativeAd(nativeAd);
  }
}
