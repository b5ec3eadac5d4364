/*
 * Opens WrapActivity with ARG_TYPE 7 and a choice in the data extra, which shows a FragmentYT list
 * in the container. The tests follow a playlist entry into a second FragmentYT and one of its
 * videos into YTPlayerActivity. Every activity built here is kept in opened, so tearDown can
 * pause, stop and destroy it after each test. The player test delivers the connectivity broadcast
 * and the bridge's ready calls by hand, then reads the JavaScript URL the player's WebView loads.
 */
package com.google.android.tvsdk.video.yt;

import static com.app.base.AppStart.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.app.base.AppStart;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.server.MySetting;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import server.StandInServer;

/** The karaoke list (WrapActivity type 7), its playlists and the YouTube player. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {
  private StandInServer server;
  /**
   * Filled by karaoke and by the player test, and emptied of life in tearDown.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MySetting.setInstance(new MySetting());
  }

  /** Closes the windows, so no picture or layout of them is left to run in the next test's start. */
  @After
  public void tearDown() {
    for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
  }

  private static List<String> names(List<AbstractFlexibleItem> items) {
    List<String> names = new ArrayList<>();
    for (AbstractFlexibleItem item : items) {
      names.add(((ItemYT) item).getData().songName);
    }
    return names;
  }

  /**
   * Each call builds and fully sets up a new activity and records its controller for tearDown.
   */
  private WrapActivity karaoke(int show) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)
        .putExtra("ARG_TYPE", 7).putExtra("data", show);
    ActivityController<WrapActivity> controller = Robolectric.buildActivity(WrapActivity.class, intent).setup();
    opened.add(controller);
    return controller.get();
  }

  /**
   * Reads whichever fragment is in the container now; a playlist tap replaces it, so callers fetch
   * it again instead of keeping the old one.
   */
  private static FragmentYT shown(WrapActivity activity) {
    return (FragmentYT) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  @Test
  public void aPlaylistOfTheKaraokeListLoadsItsPagesAndAVideoPlays() throws Exception {
    WrapActivity activity = karaoke(1);
    AppStart.settle();
    FragmentYT list = shown(activity);
    assertEquals("Nhạc Việt", activity.getSupportActionBar().getTitle());
    assertEquals(List.of("Karaoke Dòng sông quê", "Karaoke Mùa thu phố nhỏ", "Karaoke nhạc Việt (danh sách)",
        "Karaoke Song ngữ"), names(list.mItems));

    // Position 2 is the playlist entry in the list above.
    list.onItemClick(null, 2);
    // The wait needs both a new fragment and more than three items, which here takes the
    // playlist's first page and the browse_ajax page after it.
    until(() -> shown(activity) != list && shown(activity).mItems.size() > 3);
    FragmentYT playlist = shown(activity);
    assertEquals(List.of("Karaoke Dòng sông quê", "Karaoke Mùa thu phố nhỏ", "Karaoke Hoa sen trắng",
        "Karaoke Chiều ven sông", "Karaoke Gió mùa xuân"), names(playlist.mItems));
    assertTrue(server.requests.contains(
        "GET https://www.youtube.com/playlist?list=PLkaraokeVN0000000000000000000001&pbj=1"));
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET https://www.youtube.com/browse_ajax?")));

    // Position 4 is the last playlist entry, and its video id must be in the started intent.
    playlist.onItemClick(null, 4);
    AppStart.settle();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(YTPlayerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("kAr0000vn05", next.getStringExtra("videoId"));

    // The shadow only records the intent, so the player activity is built from it by hand and
    // tracked for tearDown.
    ActivityController<YTPlayerActivity> controller = Robolectric.buildActivity(YTPlayerActivity.class, next).setup();
    opened.add(controller);
    YTPlayerActivity player = controller.get();
    // Android hands a new connectivity receiver the sticky network broadcast; the player waits for it.
    for (ShadowApplication.Wrapper receiver : shadowOf(player.getApplication()).getRegisteredReceivers()) {
      if (receiver.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
        receiver.broadcastReceiver.onReceive(player, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      }
    }
    AppStart.settle();
    // The WebView sits somewhere inside youTubePlayerView, so find walks the view tree for it.
    WebView web = (WebView) find(player.youTubePlayerView, WebView.class);
    YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
    // The bridge is called as the player page's script would call it, API ready first and then
    // player ready; after both, the last loaded URL must load the video at 0.0.
    bridge.sendYouTubeIFrameAPIReady();
    bridge.sendReady();
    AppStart.settle();
    assertEquals("javascript:loadVideo('kAr0000vn05', 0.0)", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void eachChoiceShowsItsCategory() throws Exception {
    // Choice 0 lists six items and choice 2 three, each in its own activity.
    assertEquals(6, shown(karaoke(0)).mItems.size());
    assertEquals(List.of("Karaoke Morning Light", "Karaoke Paper Boats", "Karaoke Song ngữ"),
        names(shown(karaoke(2)).mItems));
  }

  @Test
  public void aPlaylistThatFailsShowsTheEmptyList() throws Exception {
    WrapActivity activity = karaoke(1);
    AppStart.settle();
    // refuse is set only after the list has loaded, so only the playlist's requests are turned
    // away.
    server.refuse = true;
    shown(activity).onItemClick(null, 2);
    // Captures the container's fragment right after the tap; the wait needs a different one to
    // appear.
    FragmentYT before = shown(activity);
    until(() -> shown(activity) != before && server.requests.size() > 0
        && shown(activity).progressBar.getVisibility() == View.GONE);
    assertEquals(0, shown(activity).mAdapter.getItemCount());
    assertEquals("Không có dữ liệu", shown(activity).getEmptyText().getText().toString());
    assertEquals(View.VISIBLE, shown(activity).emptyView.getVisibility());
  }

  /**
   * Depth-first search: returns the view itself or the first match among its descendants in child
   * order, or null when nothing matches.
   */
  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
