/*
 * Drives the splash activity under Robolectric against StandInServer and checks both outcomes.
 * When the server answers, the splash requests the config, starts EKAFActivity and finishes, and
 * that shell opens with its second bottom tab selected and its toolbar shown. When the server
 * refuses, nothing is started and the splash's init text stays visible. setUp gives every test a
 * fresh server and an empty MySetting. next polls through AppStart.settle because the config is
 * loaded on another thread.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.utils.server.MySetting;
import com.nfmedia.ohotivi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
  /**
   * Records each request as a method and URL line, and turns requests down while refuse is set;
   * the tests read and set both.
   */
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // Replaces the shared setting with an empty one, so nothing installed by an earlier test
    // carries into this one.
    MySetting.setInstance(new MySetting());
  }

  /** Waits for the activity the splash starts, letting the config load on its own thread. */
  private Intent next(Splash splash) throws Exception {
    Intent next = null;
    // At most 100 settle rounds; if nothing has been started by then the result stays null, which
    // the refusing test relies on.
    for (int i = 0; i < 100 && next == null; i++) {
      AppStart.settle();
      // getNextStartedActivity removes the intent it returns, so the loop ends on the first start
      // it sees.
      next = shadowOf(splash).getNextStartedActivity();
    }
    return next;
  }

  @Test
  public void splashLoadsTheConfigAndOpensTheShell() throws Exception {
    Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
    Intent next = next(splash);

    assertTrue(server.requests.contains("GET http://data.portal.example/newconfig/config.json"));
    assertEquals(EKAFActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // Robolectric does not launch the started intent by itself, so a controller is built from it
    // to bring the shell up.
    ActivityController<EKAFActivity> controller = Robolectric.buildActivity(EKAFActivity.class, next).setup();
    BottomNavigationBar bar = controller.get().findViewById(R.id.bottom_navigation);
    assertEquals(1, bar.getCurrentSelectedPosition());
    assertEquals(View.VISIBLE, controller.get().findViewById(R.id.toolbar).getVisibility());
    // Closed through EKAFActivityTest's helper so the shell does not outlive this test.
    EKAFActivityTest.close(controller);
  }

  @Test
  public void withoutConfigTheSplashStays() throws Exception {
    // Set before the splash is built, so its very first config request already fails.
    server.refuse = true;
    Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

    // All 100 rounds of next pass without a started activity.
    assertNull(next(splash));
    assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_splash_init).getVisibility());
  }
}
