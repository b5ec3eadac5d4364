/*
 * Before each test, MySetting gets ad ids for each network and every manager singleton is cleared.
 * AdsManager is then driven through tap and later. tap asks for an interstitial through a comma
 * list of networks and returns an Events recorder, and later idles the main looper. Each test
 * reads the recorded create and closed events to see which requests were passed along or closed,
 * and one test checks that a native slot loads again after its view is collected.
 */
package com.google.android.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.utils.server.MySetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad waterfall on the stand-in SDKs, which never fill: every request ends and tells its caller. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private MySetting setting;

  /** Records what a caller is told. */
  static class Events implements FullAdListener {
    /**
     * Events in arrival order: "create" per load started for this caller, and "closed" with the
     * type code.
     */
    final List<String> seen = new ArrayList<>();

    @Override
    public void onAdCreate() {
      seen.add("create");
    }

    @Override
    public void onAdClosed(int type) {
      seen.add("closed " + type);
    }
  }

  @Before
  public void setUp() {
    setting = new MySetting();
    setting.data = "{}";
    setting.ads.nativeAds.type = "admob";
    setting.ads.unitIds.admob.nativeId = "native-1";
    setting.ads.unity.apiKey = "unity-1";
    setting.config.ads.startAppId = "startapp-1";
    setting.config.ads.rxadmob = new MySetting.Rxadmob();
    setting.config.ads.rxadmob.nativeId = "rx-native";
    setting.config.ads.rxadmob.popup = "rx-popup";
    MySetting.setInstance(setting);
    // Each manager keeps a static instance, so clearing them keeps one test's loading or pending
    // state out of the next.
    AdmobManager.instance = null;
    RichAdxManager.instance = null;
    StartAppManager.instance = null;
    UnityManager.instance = null;
  }

  /** Runs what is due, past the 300 ms that a container's view is kept. */
  private static void later() {
    AdsManager.lastViewSwapTime = 0;
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A tap that asks for an interstitial from the given networks, as MyUtils.showFullAd does. */
  private Events tap(String networks) {
    AdsManager.lastAdShownTime = 0; // long after the last request
    // The interstitial's richAdx entry holds the comma list the request walks, in order.
    setting.ads.interstitial.networks.richAdx = networks;
    Events events = new Events();
    AdsManager.showAdByType(RuntimeEnvironment.getApplication(), 4, events);
    return events;
  }

  @Test
  public void withoutTheRxadmobSectionARequestIsClosedAndTheNextIsTaken() {
    // Without the rxadmob section, both requests close at once with -2 and neither reports create.
    setting.config.ads.rxadmob = null;
    Events first = tap("rxadmob");
    Events second = tap("rxadmob");
    later();

    assertEquals(List.of("closed -2"), first.seen);
    assertEquals(List.of("closed -2"), second.seen);
  }

  @Test
  public void aTapWhileAnAdLoadsLeavesTheFirstTapItsEvents() {
    // The second tap comes while the first is still loading: it is closed with -2 at once, and the
    // first keeps its own create and later close.
    Events first = tap("rxadmob");
    Events second = tap("rxadmob");
    later();

    assertEquals(List.of("create", "closed -2"), first.seen);
    assertEquals(List.of("closed -2"), second.seen);
  }

  @Test
  public void aFailedLoadFollowsItsOwnRequestsNetworks() {
    // The first tap loads rxadmob once. In each later request, two creates and then one close show
    // that both networks in that request's own list were tried before -2.
    tap("rxadmob");
    later();
    Events rx = tap("rxadmob,startapp");
    later();
    Events startApp = tap("startapp,rxadmob");
    later();

    assertEquals(List.of("create", "create", "closed -2"), rx.seen);
    assertEquals(List.of("create", "create", "closed -2"), startApp.seen);
  }

  @Test
  public void aNativeSlotLoadsAgainWhenItsViewWasCollectedBeforeTheLoadFailed() {
    FrameLayout first = new FrameLayout(RuntimeEnvironment.getApplication());
    FrameLayout second = new FrameLayout(RuntimeEnvironment.getApplication());
    later();
    AdsManager.showNativeAd(first, "admob,rxadmob");
    // Up to 50 collections are run until the native view reference clears; the assertion below
    // needs it cleared.
    for (int i = 0; i < 50 && AdmobManager.instance.nativeAdView.get() != null; i++) {
      System.gc();
    }
    assertNull(AdmobManager.instance.nativeAdView.get());
    later();
    // The second slot asks with the same list after the first view is gone.
    AdsManager.showNativeAd(second, "admob,rxadmob");
    later();

    // The load failed again and the slot went on to rxadmob, which puts its view in at once.
    assertEquals(1, second.getChildCount());
    assertTrue(second.getChildAt(0) instanceof PublisherAdView);
  }

  @Test
  public void unityTakesTheNextRequestAfterHandingOneOn() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A unity banner is loaded first, so unity has already handled a request; both taps must then
    // get create and closed -2.
    AdsManager.loadBannerWithClose(new LinearLayout(activity), "unity", false);
    later();
    Events first = tap("unity,rxadmob");
    later();
    Events second = tap("unity,rxadmob");
    later();

    assertEquals(List.of("create", "closed -2"), first.seen);
    // The second tap must see exactly the same events as the first.
    assertEquals(first.seen, second.seen);
  }
}
