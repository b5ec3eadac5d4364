/*
 * Robolectric tests of MainActivity against StandInServer, with a config of pages set through
 * setPages and a tall screen so more list rows are laid out. The static helpers (openShell, page,
 * click, texts and the settle loops) are shared with LinkFallbackTest. Every controller they build
 * goes into opened, which closeAll ends after each test. texts flattens visible views into a
 * pipe-joined string that the assertions match against.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.video.SearchDialogFragment;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.MyConstants;
import com.google.android.utils.base.ItemHeader;
import com.google.android.tvsdk.moduletv.ChannelFragment;
import com.google.android.utils.server.MySetting;
import com.nfmedia.ohotivi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The feature shell: MainActivity with MainFragment, its channel pages, tabs and player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainShellTest {
  /**
   * The live playlist request; its presence in the log shows playback reached a stream.
   */
  public static final String LIVE = "GET http://stream.tvsource.example/live/one/index.m3u8";
  private StandInServer server;
  /**
   * Static, so helper calls from other test classes are closed by closeAll too.
   */
  public static final List<ActivityController<?>> opened = new ArrayList<>();

  /**
   * Ends the activities a test opened, so that none of their fragments stays on the bus, once the
   * main thread has run what is due (the click debouncer enables clicks again there).
   */
  @After
  public void closeAll() throws Exception {
    AppStart.settle();
    for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    opened.clear();
    // Reset here because LinkFallbackTest and one test below set it.
    AbsChanelFragment.busy = false;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    setPages("4");
  }

  /** The config's pages ("1".."7"), as the loaded config would give them. */
  public static void setPages(String laterDays) {
    MySetting setting = new MySetting();
    // A single App entry carries laterDays; an empty string gives no page, as the last test shows.
    MySetting.App app = new MySetting.App();
    app.laterDays = laterDays;
    setting.apps = Collections.singletonList(app);
    MySetting.setInstance(setting);
  }

  /** Runs the main thread and the background answers until the condition holds (or 5 s pass). */
  public static void settleUntil(java.util.function.BooleanSupplier condition) throws Exception {
    // Returns quietly at the limit, so callers assert afterwards.
    for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) AppStart.settle();
  }

  /**
   * As settleUntil, and lets the player's clock run 2 ms a round (its error checks are timed),
   * at most 60 ms, well before the licence check's 150 ms.
   */
  public static void settlePlayerUntil(java.util.function.BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
      AppStart.settle();
      // idleMainLooper() alone runs only the work that is already due; this call also moves the
      // clock 2 ms so the player's timed checks fire.
      org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
  }

  public static MainActivity openShell() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // Recorded before any wait, so closeAll ends it even if an assertion fails.
    opened.add(controller);
    MainActivity activity = controller.get();
    // Waits until the shown page's adapter holds more than one item, meaning its list has loaded.
    settleUntil(() -> page(activity).getRecyclerView().getAdapter().getItemCount() > 1);
    return activity;
  }

  public static MainFragment main(MainActivity activity) {
    return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** The channel page shown (the ChannelFragment's current page). */
  public static AbsChanelFragment page(MainActivity activity) {
    ChannelFragment channels = (ChannelFragment) main(activity).getChildFragmentManager().findFragmentById(R.id.main_page);
    return channels.adapter.getItem(channels.mPager.getCurrentItem());
  }

  /** Clicks the row showing text (a header name or a channel name) in the page's list. */
  public static void click(RecyclerView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      // A substring match on the row's joined texts; the first laid-out row that contains it is
      // clicked.
      if (texts(list.getChildAt(i)).contains(text)) {
        list.getChildAt(i).performClick();
        return;
      }
    }
    // The error lists every row's text, so a failed search shows what was on screen.
    throw new AssertionError("no row " + text + " in " + texts(list));
  }

  /** The texts a view shows. */
  public static String texts(View view) {
    StringBuilder out = new StringBuilder();
    // Only each view's own visibility is checked, not its ancestors'; a hidden group skips its
    // children. A header row followed by a channel name gives, for example, "tonghop|Kênh Một|".
    if (view.getVisibility() == View.VISIBLE && view instanceof TextView) out.append(((TextView) view).getText()).append('|');
    if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out.toString();
  }

  @Test
  public void theShellShowsTheChannelPagesAndItsTabsOpenTheirScreens() throws Exception {
    MainActivity activity = openShell();
    String rows = texts(page(activity).getRecyclerView());
    assertTrue(rows, rows.contains("tonghop|Kênh Một|") && rows.contains("phim|"));
    // The channel list came from the server, as this logged request shows.
    assertTrue(server.requests.contains("GET http://tvsource.example/app?appversion=v1"));

    activity.findViewById(R.id.tab_radio).performClick();
    settleUntil(() -> texts(activity.findViewById(R.id.main_page)).contains("Radio Hai"));
    assertTrue(texts(activity.findViewById(R.id.main_page)).contains("Radio Một|"));

    // Each pair is a tab's view id and the ARG_TYPE its WrapActivity intent must carry.
    int[][] tabs = {{R.id.tab_matches, 1}, {R.id.tab_highlights, 2}, {R.id.tab_karaoke, 7}, {R.id.tab_news, 8}};
    for (int[] tab : tabs) {
      // Settling first lets the click debouncer enable clicks again after the previous tab.
      AppStart.settle();
      activity.findViewById(tab[0]).performClick();
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(WrapActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(tab[1], next.getIntExtra("ARG_TYPE", 0));
    }

    activity.findViewById(R.id.tab_tips).performClick();
    settleUntil(() -> texts(activity.findViewById(R.id.main_page)).contains("derby"));
    assertTrue(texts(activity.findViewById(R.id.main_page)).contains("Nhận định: derby thủ đô|"));
    AppStart.settle();
    activity.findViewById(R.id.tab_youtube).performClick();
    AppStart.settle();
    // tab_youtube opens a SearchDialogFragment tagged search in MainFragment's child manager.
    assertTrue(main(activity).getChildFragmentManager().findFragmentByTag("search") instanceof SearchDialogFragment);
    AppStart.settle();
    activity.findViewById(R.id.tab_vip).performClick();
    AppStart.settle();
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Không quảng cáo|"));
  }

  @Test
  public void theSwitchReloadsPageFourFromItsOtherFeed() throws Exception {
    MainActivity activity = openShell();
    activity.findViewById(R.id.switchFB).performClick();
    // Waits for the thethao group, which only the other feed adds.
    settleUntil(() -> texts(page(activity).getRecyclerView()).contains("thethao"));

    assertTrue(server.requests.contains("GET http://tvsource.example/app?appversion=v5"));
    // the app group stays out; the feed's stock thumbnail becomes the app's own
    assertEquals("tonghop|Kênh Một|Kênh Hai|Kênh Ba|Kênh Bốn|Kênh Năm|thethao|", texts(page(activity).getRecyclerView()));
    // The last item is the thethao header, and its first channel's image must point to the app's
    // own thumbnail under BASE_URL.
    ItemHeader sport = (ItemHeader) page(activity).mItems.get(page(activity).mItems.size() - 1);
    assertEquals(MyConstants.BASE_URL + "data/mytv/img/thumb_fb.png", ((ModelTV4.Kenh) sport.getSubItems().get(0).getData()).image);
  }

  @Test
  public void aChannelFromTheListPlaysFromTheStandIn() throws Exception {
    MainActivity activity = openShell();
    click(page(activity).getRecyclerView(), "Kênh Một");
    // The first segment request shows the player fetched media after the playlist.
    settleUntil(() -> server.requests.contains("GET http://stream.tvsource.example/live/one/seg0.ts"));

    assertTrue(server.requests.contains(LIVE));
    assertTrue(server.requests.contains("GET http://stream.tvsource.example/live/one/seg0.ts"));
    assertEquals(View.VISIBLE, main(activity).playerParentView.getVisibility());
    // back stops the channel first, then it is the activity's
    assertTrue(main(activity).onBackPressed());
    assertFalse(main(activity).onBackPressed());
  }

  @Test
  public void withNoLinkLeftThePlayerSaysSo() throws Exception {
    // busy is set before opening, as in LinkFallbackTest; closeAll clears it.
    AbsChanelFragment.busy = true;
    MainActivity activity = openShell();
    click(page(activity).getRecyclerView(), "Kênh Năm");
    // The toast is the only sign that every link failed.
    settleUntil(() -> ShadowToast.getLatestToast() != null);

    assertTrue(server.requests.contains("GET http://stream.tvsource.example/resolve/gone"));
    // texts adds a separator after the toast's single text.
    assertEquals(activity.getString(R.string.play_error) + "|", texts(ShadowToast.getLatestToast().getView()));
    assertFalse(main(activity).player.isPlaying());
  }

  @Test
  public void withNoChannelInTheConfigTheShellOpensWithNoPage() throws Exception {
    setPages("");
    // Built directly rather than through openShell, whose wait reads a page that this config does
    // not produce.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    opened.add(controller);
    ChannelFragment channels = (ChannelFragment) main(controller.get()).getChildFragmentManager().findFragmentById(R.id.main_page);

    // An empty laterDays leaves the pager adapter empty and hides the feed switch.
    assertEquals(0, channels.adapter.getCount());
    assertEquals(View.GONE, channels.switchFB.getVisibility());
  }
}
