/*
 * Routes ad requests to per-network managers by network name. Each entry point splits a
 * comma-separated network list, picks the first entry (or a random one when the randomNetwork
 * setting is on) and calls that network's manager. On failure, the managers call getNextNetwork
 * and then route back through this class, which walks the fallback chain. Premium users get
 * nothing, and interstitial listeners receive onAdClosed(-2) in that case. The class also holds
 * state shared with the managers: a main-thread Handler, the time of the last accepted
 * interstitial request with the minimum interval, and two timestamps that throttle swapping views
 * into containers.
 */
package com.google.android.utils.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.server.MySetting;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

public class AdsManager {
    /**
     * These codes select a manager in showInterstitialOfType. showAdOfTypeThrottled uses its own
     * 0-based type values (0 to 4), which do not line up with these.
     */
    public static final int ADMOB = 1;
    public static final int STARTAPP = 2;
    public static final int FB_AUDIENCE = 3;
    public static final int UNITY = 4;
    public static final int RXADMOB = 5;

    /**
     * Names as they appear in the comma-separated lists. getNextNetwork returns NONE_STR when no
     * entry follows, and NONE_STR matches no dispatch case, so the view methods do nothing with
     * it.
     */
    public static final String NONE_STR = "noads";
    public static final String ADMOB_STR = "admob";
    public static final String STARTAPP_STR = "startapp";
    public static final String FB_AUDIENCE_STR = "fan";
    public static final String UNITY_STR = "unity";
    public static final String RICHADX_STR = "rxadmob";

    /**
     * Lets the managers run SDK calls on the main looper; AdmobManager posts its interstitial
     * show-or-load step here.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by showAdOfTypeThrottled for every request that passes its 500 ms check; AdmobManager
     * compares it against adMinIntervalMs.
     */
    public static long lastAdShownTime = 0;
    public static long adMinIntervalMs = 7000;
    /**
     * Initialized when the class loads, so view swaps requested within 300 ms of first use are
     * ignored.
     */
    public static long lastContainerSwapTime = System.currentTimeMillis();
    public static long lastViewSwapTime = System.currentTimeMillis();

    /**
     * Passes force as false, so the install-age, feature and availability checks all apply.
     */
    public static void showAdByType(Context context, int type, FullAdListener listener) {
        showAdOfTypeThrottled(false, context, type, listener);
    }

    /*
     * network: comma separated multiple networks
     * */
    public static void showNativeAd(ViewGroup container, String network) {
        if (PremiumManager.isPremium()) {
            return;
        }
        // For example, with "admob,fan" and no random choice, "admob" is chosen. The full string,
        // not just the chosen entry, is passed on so the manager can build its fallback from it.
        String[] networks = network.split(",");
        String chosen;
        if (MySetting.getInstance().ads.randomNetwork) {
            chosen = networks[MyUtils.randomInt(0, networks.length - 1)];
        } else {
            chosen = networks[0];
        }

        // A name that matches no case, such as NONE_STR, leaves the container untouched.
        switch (chosen) {
            case ADMOB_STR:
                AdmobManager.getInstance().loadNativeAd(container, network);
                break;
            case STARTAPP_STR:
                StartAppManager.getInstance().showNativeAd(container, network);
                break;
            case FB_AUDIENCE_STR:
                FanManager.getInstance().loadNativeAd(container, network);
                break;
            case UNITY_STR:
                UnityManager.getInstance().loadNativeBanner(container, network);
                break;
            case RICHADX_STR:
                RichAdxManager.getInstance().showNativeAd(container, network);
                break;
        }
    }

    public static void loadBannerWithClose(final ViewGroup container, String network, final boolean withClose) {
        if (PremiumManager.isPremium()) {
            return;
        }
        String[] networks = network.split(",");
        String chosen;
        if (MySetting.getInstance().ads.randomNetwork) {
            chosen = networks[MyUtils.randomInt(0, networks.length - 1)];
        } else {
            chosen = networks[0];
        }

        switch (chosen) {
            case ADMOB_STR:
                AdmobManager.getInstance().loadBanner(container, network, withClose);
                break;
            case STARTAPP_STR:
                StartAppManager.getInstance().showBanner(container, network, withClose);
                break;
            case FB_AUDIENCE_STR:
                FanManager.getInstance().loadBannerAd(container, network, withClose);
                break;
            case UNITY_STR:
                UnityManager.getInstance().loadBanner(container, network, withClose);
                break;
            case RICHADX_STR:
                RichAdxManager.getInstance().showBanner(container, network, withClose);
                break;
        }
    }

    /**
     * Routes to each manager's medium-rectangle loader, not to the standard banner path used by
     * loadBannerWithClose.
     */
    public static void loadBanner(final ViewGroup container, String network) {
        if (PremiumManager.isPremium()) {
            return;
        }
        String[] networks = network.split(",");
        String chosen;
        if (MySetting.getInstance().ads.randomNetwork) {
            chosen = networks[MyUtils.randomInt(0, networks.length - 1)];
        } else {
            chosen = networks[0];
        }

        switch (chosen) {
            case ADMOB_STR:
                AdmobManager.getInstance().loadMediumBanner(container, network);
                break;
            case STARTAPP_STR:
                StartAppManager.getInstance().showMrec(container, network);
                break;
            case FB_AUDIENCE_STR:
                FanManager.getInstance().loadRectangleAd(container, network);
                break;
            case UNITY_STR:
                UnityManager.getInstance().loadMediumBanner(container, network);
                break;
            case RICHADX_STR:
                RichAdxManager.getInstance().showMrec(container, network);
                break;
        }
    }

    public static void showInterstitial(boolean force, String network, FullAdListener listener) {
        if (PremiumManager.isPremium()) {
            if (listener != null) {
                listener.onAdClosed(-2);
            }
            return;
        }
        String[] networks = network.split(",");
        String chosen;
        if (MySetting.getInstance().ads.randomNetwork) {
            chosen = networks[MyUtils.randomInt(0, networks.length - 1)];
        } else {
            chosen = networks[0];
        }

        switch (chosen) {
            // Unlike the view methods, an unmatched name (including NONE_STR at the end of a
            // fallback chain) reports onAdClosed(-2), so an interstitial caller still gets a close
            // when no network remains.
            default:
                if (listener != null) {
                    listener.onAdClosed(-2);
                }
                break;
            case ADMOB_STR:
                showInterstitialOfType(force, ADMOB, network, listener);
                break;
            case STARTAPP_STR:
                showInterstitialOfType(force, STARTAPP, network, listener);
                break;
            case FB_AUDIENCE_STR:
                showInterstitialOfType(force, FB_AUDIENCE, network, listener);
                break;
            case UNITY_STR:
                showInterstitialOfType(force, UNITY, network, listener);
                break;
            case RICHADX_STR:
                showInterstitialOfType(force, RXADMOB, network, listener);
                break;
        }
    }

    /**
     * Returns the entry that follows the first occurrence of currentNetwork in the order list.
     * That list is the networkOrder setting, or defaultNetwork when the setting is empty. With
     * "admob,fan,unity", "admob" gives "fan", while "unity" (the last entry) or a name not in the
     * list gives "noads". An entry followed by itself is passed over: "admob,admob,fan" gives
     * "fan" through the second admob.
     */
    public static String getNextNetwork(String currentNetwork, String defaultNetwork) {
        String networksStr = MySetting.getInstance().ads.networkOrder;
        if (StringUtils.isEmpty(networksStr)) {
            networksStr = defaultNetwork;
        }

        String[] networksList = networksStr.split(",");

        String newNetwork;

        for (int i = 0; i < networksList.length - 1; ++i) {
            newNetwork = networksList[i];
            if (newNetwork.equals(currentNetwork) && !newNetwork.equals(networksList[i + 1])) {
                return networksList[i + 1];
            }
        }

        return NONE_STR;
    }

    public static void showAdOfTypeThrottled(boolean force, Context context, int type, FullAdListener listener) {
        // A refused request still gets a -2 close. The timestamp below is updated for every
        // request that passes this check, even when the switch then refuses it.
        if (PremiumManager.isPremium() || (System.currentTimeMillis() - lastAdShownTime) <= 500) {
            if (listener != null) {
                listener.onAdClosed(-2);
            }
            return;
        }
        MySetting settings = MySetting.getInstance();
        lastAdShownTime = System.currentTimeMillis();

        switch (type) {
            // Type 0 uses the admob list, and only once the time since install exceeds
            // minInstallAgeMs. For example, an app installed 3600000 ms ago with a minimum of
            // 7200000 is refused with -2. When this path shows an ad it always passes force as
            // false. If the package lookup fails, the caller's force is used instead.
            case 0:
                try {
                    long now = System.currentTimeMillis(), created = context.getPackageManager()
                            .getPackageInfo(AppUtils.getAppPackageName(), 0)
                            .firstInstallTime;
                    if (now - created > settings.ads.minInstallAgeMs) {
                        showInterstitial(false, settings.ads.interstitial.networks.admob, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdClosed(-2);
                        }
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                    showInterstitial(force, settings.ads.interstitial.networks.admob, listener);
                }
                break;
            case 1:
                // Type 1 also requires MyUtils.isFeatureEnabled; otherwise the listener is closed
                // with -2.
                if (MyUtils.isFeatureEnabled()) {
                    showInterstitial(force, settings.ads.interstitial.networks.startApp, listener);
                } else {
                    if (listener != null) {
                        listener.onAdClosed(-2);
                    }
                }
                break;
            case 2:
                showInterstitial(force, settings.ads.interstitial.networks.fan, listener);
                break;
            case 3:
                showInterstitial(force, settings.ads.interstitial.networks.unity, listener);
                break;
            case 4:
                showInterstitial(force, settings.ads.interstitial.networks.richAdx, listener);
                break;
            default:
                if (listener != null) {
                    listener.onAdClosed(-2);
                }
                break;
        }
    }

    public static void showInterstitialOfType(boolean force, int type, String network, FullAdListener listener) {
        // Without force, MyUtils.isAdAvailable gates every network before any manager is reached.
        if (!force && !MyUtils.isAdAvailable()) {
            if (listener != null) {
                listener.onAdClosed(-2);
            }
            return;
        }
        switch (type) {
            case AdsManager.ADMOB: {
                AdmobManager.getInstance().loadInterstitial(force, network, listener);
                break;
            }
            case AdsManager.STARTAPP:
                StartAppManager.getInstance().showInterstitial(force, network, listener);
                break;
            case AdsManager.FB_AUDIENCE:
                FanManager.getInstance().loadInterstitialAd(force, network, listener);
                break;
            case AdsManager.UNITY:
                UnityManager.getInstance().showFullAd(force, network, listener);
                break;
            case AdsManager.RXADMOB:
                RichAdxManager.getInstance().showInterstitial(force, network, listener);
                break;
            default:
                if (listener != null) {
                    listener.onAdClosed(-2);
                }
                break;
        }
    }

    /**
     * Replaces the container's contents with view, and with withClose adds a close icon that hides
     * the whole container. The call is skipped when either argument is null, when view is already
     * in this container, or within 300 ms of the last swap. The icon is added only to LinearLayout
     * and RelativeLayout containers. Every path returns false.
     */
    public static boolean showViewInContainerWithClose(ViewGroup container, final View view, final boolean withClose) {
        if (container == null || view == null || view.getParent() == container || (System.currentTimeMillis() - lastContainerSwapTime) <= 300) {
            return false;
        }
        // A view can have only one parent, and addView throws for a view that is still attached
        // elsewhere, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();

        try {
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (withClose) {
            ImageView closeBtn = new ImageView(Utils.getApp());
            closeBtn.setImageResource(R.drawable.ic_cancel);
            closeBtn.setOnClickListener(v -> {
                container.setVisibility(View.GONE);
            });
            if (container instanceof LinearLayout) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.END;
                container.addView(closeBtn, p);
            }
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE; the icon is aligned to the end edge and placed below
                // the ad view by its id.
                p.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                p.addRule(RelativeLayout.BELOW, view.getId());
                container.addView(closeBtn, p);
            }
        }

        // Updated even if addView threw, so the 300 ms window starts either way.
        lastContainerSwapTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Keeps its own timestamp, separate from the close variant, so a swap by one method does not
     * throttle the other. When view is already in this container, the call does nothing and does
     * not reset the timestamp.
     */
    public static void showViewInContainer(ViewGroup container, View view) {
        if (container == null || view == null || (System.currentTimeMillis() - lastViewSwapTime) <= 300) {
            return;
        }

        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();

            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            lastViewSwapTime = System.currentTimeMillis();
        }
    }
}
