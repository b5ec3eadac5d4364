/*
 * Keeps the remote config as one process-wide object. getInstance() returns a default object until
 * setInstance() replaces it with the parsed one, so readers must fetch it anew rather than cache
 * it. The nested classes mirror the config's sections: ad settings with per-network lists and unit
 * ids, a second set of ad units under config, the app list and an update entry. Most ad strings
 * start as "noads" and container objects are pre-built, so chained reads such as
 * ads.interstitial.networks.admob never hit null. The unit ids, apps, update and rxadmob start
 * null.
 */
package com.google.android.utils.server;

import java.util.List;

/**
 * The remote config, parsed with Gson from the server's config file. {@code data} holds the file's
 * text once it has arrived and stays null until then; the other fields are its parts.
 */
public class MySetting {
  /**
   * Created eagerly, so getInstance() has an object to return even before any config is set.
   */
  private static MySetting instance = new MySetting();

  public String data;
  public Ads ads = new Ads();
  public Config config = new Config();
  /**
   * Null until a config carrying apps is set; getActiveApp() needs it non-null and non-empty.
   */
  public List<App> apps;
  public Update update;

  public static MySetting getInstance() {
    return instance;
  }

  public static void setInstance(MySetting setting) {
    instance = setting;
  }

  /** The app entry whose package is this app's, else the first one. */
  public App getActiveApp() {
    // The running app's own package name is what each entry is matched against.
    String pkg = com.blankj.utilcode.util.AppUtils.getAppPackageName();
    for (App app : apps) {
      // A null packageName in an entry just fails the match and does not throw, because equals is
      // called on pkg.
      if (pkg.equals(app.packageName)) {
        return app;
      }
    }
    // With no match the first entry is used, so an empty list throws IndexOutOfBoundsException and
    // a null list has already thrown a NullPointerException in the loop.
    return apps.get(0);
  }

  public static class Ads {
    public boolean randomNetwork;
    public String networkOrder = "";
    public long minInstallAgeMs;
    public Interstitial interstitial = new Interstitial();
    public UnitIds unitIds = new UnitIds();
    public Unity unity = new Unity();
    public Units units = new Units();
    public NativeAds nativeAds = new NativeAds();
    public LaterDays laterDays = new LaterDays();
  }

  public static class Interstitial {
    public Networks networks = new Networks();
  }

  /** Comma-separated network lists, one per interstitial entry point. */
  public static class Networks {
    /**
     * Each entry point starts as "noads", so a new Networks always has non-null strings to split
     * or compare.
     */
    public String admob = "noads", fan = "noads", richAdx = "noads", startApp = "noads", unity = "noads";
  }

  public static class UnitIds {
    public Admob admob = new Admob();
  }

  public static class Admob {
    /**
     * These ids stay null until a parsed config sets them; the getters return them unchanged.
     */
    public String bannerId, secondBannerId, interstitialId, nativeId;

    public String getBannerId() {
      return bannerId;
    }

    public String getSecondBannerId() {
      return secondBannerId;
    }

    public String getInterstitialId() {
      return interstitialId;
    }

    public String getNativeId() {
      return nativeId;
    }
  }

  public static class Unity {
    public String apiKey;

    public String getApiKey() {
      return apiKey;
    }
  }

  public static class Units {
    public String banner = "noads", nativeAd = "noads";
  }

  public static class NativeAds {
    public String type = "noads";
  }

  public static class LaterDays {
    public String bannerSetting = "noads";
  }

  public static class Config {
    public ConfigAds ads = new ConfigAds();
  }

  public static class ConfigAds {
    public String banner = "noads", nativeAd = "noads", startAppId;
    /**
     * Unlike its sibling fields, this one has no default object, so callers must check it for
     * null.
     */
    public Rxadmob rxadmob;

    public String getStartAppId() {
      return startAppId;
    }
  }

  public static class Rxadmob {
    public String nativeId, banner, interstitial, popup;

    public String getNative() {
      return nativeId;
    }

    public String getBanner() {
      return banner;
    }

    public String getInterstitial() {
      return interstitial;
    }

    public String getPopup() {
      return popup;
    }
  }

  /** One app of the config: its package, the channel pages it shows and its feature flag. */
  public static class App {
    public String packageName;
    /**
     * An empty string rather than null by default, so string operations on it work before a config
     * sets it.
     */
    public String laterDays = "";
    public boolean featureEnabled;
  }

  public static class Update {
    public int version;
    public boolean force;
    public String description, apkUrl;
  }
}
