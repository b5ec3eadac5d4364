/*
 * Opens the highlights grid as WrapActivity type 2 on top of a shell configured with page 4 and
 * waits for its first six rows. It then lets the request for the second page complete and posts a
 * search text for the grid's fragment through the event bus. The test checks that the grid narrows
 * to two rows and that clicking one opens PlayActivity on that video until ExoPlayer is ready.
 * setUp gives a fresh server and process state, and tearDown closes the screens opened through
 * Screens before the shell.
 */
package com.google.android.tvsdk.extended;

import static com.google.android.tvsdk.extended.Screens.open;
import static com.google.android.tvsdk.extended.Screens.row;
import static com.google.android.tvsdk.extended.Screens.start;
import static com.google.android.tvsdk.extended.Screens.rowTexts;
import static com.google.android.tvsdk.extended.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.MainShellTest;
import com.google.android.exoplayer2.Player;
import com.google.android.tvsdk.PlayActivity;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.bus.MessageEvent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;
import unnamed.EventBusHelper;

/** The highlights grid (WrapActivity type 2): its rows, the filter, and a click that plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HighlightsTest {
  /**
   * Title of the top row; it appearing marks the first page as loaded.
   */
  private static final String FIRST = "Hà Nội FC 2-1 Sài Gòn FC: bàn thắng phút cuối";

  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    Screens.freshProcess();
  }

  @After
  public void tearDown() throws Exception {
    Screens.close();
    new MainShellTest().closeAll();
  }

  @Test
  public void highlightsFilterAndPlay() throws Exception {
    // opened from the shell, which plays what the grid posts (Apploader blocks the grids' player)
    MainShellTest.setPages("4");
    MainShellTest.openShell();
    WrapActivity activity = open(2);
    RecyclerView grid = activity.findViewById(com.google.android.utils.R.id.recycler_view);
    until(() -> rowTexts(grid).contains(FIRST));
    // Six rows make up the first page.
    assertEquals(6, rowTexts(grid).size());
    // the end of the grid asks for the next page; its (empty) answer is let in before filtering
    com.app.base.AppStart.until(() -> server.requests.stream().filter(r -> r.contains("hidden.example")).count() > 1);
    // until only sees that the request was sent; this settle lets its answer be applied too.
    com.app.base.AppStart.settle();

    // the search text, as the search box posts it for this screen
    EventBusHelper.post("event_search", new MessageEvent("cứu thua",
        activity.getSupportFragmentManager().findFragmentById(R.id.container)));
    // Two rows match the search text.
    until(() -> rowTexts(grid).size() == 2);
    assertEquals("Hải Phòng 0-0 Đà Nẵng: những pha cứu thua", rowTexts(grid).get(0));

    row(grid, "Hải Phòng 0-0 Đà Nẵng: những pha cứu thua").performClick();
    // start returns the activity that the click started, as Screens brings it up.
    PlayActivity player = (PlayActivity) start();
    assertEquals("Hải Phòng 0-0 Đà Nẵng: những pha cứu thua", player.player.exo_controls_title.getText().toString());
    // The player's items are just this one video URL.
    assertEquals(Arrays.asList("http://stream.example/hl/2.mp4"), player.items);
    // the video loads and the player is ready to play it
    until(() -> player.player.exoPlayer.getPlaybackState() == Player.STATE_READY);
    assertTrue(server.requests.contains("GET http://stream.example/hl/2.mp4"));
  }
}
