/*
 * Static helpers called from anywhere in the app: view fades, Glide image loads, checks on
 * premium, the remote config and the network, app-store and APK-install intents, the rate prompt,
 * and inserting ad rows into lists. The ad checks read PremiumManager and MySetting, and the
 * config's ad settings only count once isReady is true.
 */
package com.google.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.server.MySetting;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Helpers and the remote flags of the config.
 */
public class MyUtils {
  /** An ad row after this many list rows. */
  public static final int AD_SPACING = 8;
  private static final Random random = new Random();

  public static void fadeIn(View view) {
    // a fade-out still pending in this frame would hide the view at its end
    view.animate().cancel();
    // Starting at alpha 0 before the view becomes visible avoids a one-frame flash at full
    // opacity. setListener(null) drops any listener an earlier animation left on this view's
    // animator.
    view.setAlpha(0f);
    view.setVisibility(View.VISIBLE);
    view.animate().alpha(1f).setDuration(300).setListener(null);
  }

  public static void fadeOut(View view) {
    // withEndAction runs only if the animation ends normally, so a fadeIn that cancels this fade
    // keeps the view visible.
    view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.GONE));
  }

  public static void loadImageWithPlaceholder(Object image, ImageView imageView) {
    // Glide ties the request to the view's lifecycle and replaces any earlier request on the same
    // view, which matters for recycled list cells. The placeholder shows until the image arrives.
    Glide.with(imageView).load(image).placeholder(R.drawable.placeholder).into(imageView);
  }

  /** Ads are shown to unpaid users once the config names a native ad network. */
  public static boolean isAdAvailable() {
    // && stops at the first false, so for a premium user or a missing config the ads setting is
    // never read.
    return !PremiumManager.isPremium() && isReady()
        && !AdsManager.NONE_STR.equals(MySetting.getInstance().ads.nativeAds.type);
  }

  public static boolean isFeatureEnabled() {
    MySetting setting = MySetting.getInstance();
    // apps is checked first, so getActiveApp is only called on a config that has an app list.
    return setting.apps != null && setting.getActiveApp().featureEnabled;
  }

  /** True when the system's HTTP proxy setting is on. */
  public static boolean isProxyDetected() {
    String host = System.getProperty("http.proxyHost");
    String port = System.getProperty("http.proxyPort");
    // A port of -1 counts as no proxy. A port that is not a number makes parseInt throw
    // NumberFormatException.
    return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && Integer.parseInt(port) != -1;
  }

  public static boolean checkNoNetwork() {
    return !NetworkUtils.isConnected();
  }

  /** The remote config has arrived. */
  public static boolean isReady() {
    return MySetting.getInstance().data != null;
  }

  /**
   * Whether a screen of the app is in the foreground: the system ranks this process so (a process
   * started for a receiver is not), and no screen of it has gone to the background since.
   */
  public static boolean isAppInForeground() {
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(process);
    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && AppUtils.isAppForeground();
  }

  /** A random number from min to max, both included. */
  public static int randomInt(int min, int max) {
    // Example: min 3, max 5 calls nextInt(3), which gives 0 to 2, so the result is 3 to 5. If max
    // is below min, the bound is not positive and nextInt throws.
    return min + random.nextInt(max - min + 1);
  }

  public static String getApkPath(String url) {
    // The file is named after the URL's last path segment, e.g. ".../download/app.apk" gives
    // app.apk in the external cache directory. Two URLs with the same last segment map to the same
    // file.
    return new File(Utils.getApp().getExternalCacheDir(), Uri.parse(url).getLastPathSegment())
        .getAbsolutePath();
  }

  public static Intent createInstallIntent(File apk) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    // NEW_TASK lets the intent be started from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  public static void openAppStore(String packageName, boolean newTask) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // The intent is started from the application context, not from an activity.
    Utils.getApp().startActivity(intent);
  }

  public static void showFullAd(Activity activity, FullAdListener listener) {
    AdsManager.showAdByType(activity, 2, listener);
  }

  /** Asks for a rating on every tenth start. */
  public static void showRateOrPromo(AppCompatActivity activity, int iconRes, Object promo) {
    // The count lives in SharedPreferences, so it keeps counting across runs. Example: the 9th
    // call stores 9 and shows nothing; the 10th stores 10 and shows the dialog.
    int starts = SPUtils.getInstance().getInt("app_starts", 0) + 1;
    SPUtils.getInstance().put("app_starts", starts);
    if (starts % 10 == 0) {
      new MaterialDialog.Builder(activity).iconRes(iconRes).title(R.string.app_name)
          .content(R.string.rate_app).positiveText(android.R.string.ok)
          .negativeText(android.R.string.cancel)
          .onPositive((dialog, which) -> openAppStore(AppUtils.getAppPackageName(), true)).show();
    }
  }

  /** The config names no promo, so none is shown and back goes on as usual. */
  public static boolean showPromoAd(Activity activity, boolean force) {
    return false;
  }

  /**
   * Inserts an ad row after every AD_SPACING rows; sinceLastAd rows were shown since the last ad.
   * Each ad row's identifier is made from key.
   */
  public static void insertAdItems(int sinceLastAd, List items, String key) {
    if (!isAdAvailable()) {
      return;
    }
    // The step is AD_SPACING + 1 because each insert shifts the later rows. Example: sinceLastAd 3
    // with 20 rows puts ads at 5 and 14, then stops at 23, past the size of 22. sinceLastAd must
    // stay below AD_SPACING: from AD_SPACING up, the first index is not positive and nothing is
    // inserted.
    for (int i = AD_SPACING - sinceLastAd; i > 0 && i <= items.size(); i += AD_SPACING + 1) {
      items.add(i, new ItemAD(key + "_ad_" + i, null));
    }
  }

  /**
   * Stand-in for the app's hidden-string decoder: it decodes nothing and returns an opaque key
   * made from its input.
   */
  public static String decodeString(String encoded) {
    // Equal inputs always give the same key. A null input throws NullPointerException from
    // hashCode.
    return "k" + Integer.toHexString(encoded.hashCode());
  }
}
