/*
 * Checks that a channel on page 6 of the shell opens PlayActivity instead of playing in place, and
 * how that player switches links and plays a channel picked from its own menu. The shell is
 * configured with pages 6 and 4. openPlayer clicks a row of the shell's page, waits for the
 * started intent, builds PlayActivity from it and adds the controller to MainShellTest.opened, so
 * tearDown's closeAll closes the player along with the shell. Stream requests are matched against
 * LIVE, the request line that MainShellTest exports.
 */
package com.google.android.tvsdk;

import static com.app.base.MainShellTest.LIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.app.base.AppStart;
import com.app.base.MainActivity;
import com.app.base.MainShellTest;
import com.google.android.exoplayer2.Player;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.tvsdk.moduletv.ChannelFragment;
import com.google.android.tvsdk.moduletv.channel6.ModelTV6;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A channel of a page that is not the shell's own plays in PlayActivity, link by link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PlayActivityTest {
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // Page 6 first, then page 4, whose channel list the second test reaches through the player's
    // menu.
    MainShellTest.setPages("6,4");
  }

  @After
  public void tearDown() throws Exception {
    // closeAll is an instance method, so a throwaway MainShellTest is made to call it.
    new MainShellTest().closeAll();
  }

  /** The shell, and the player that a channel of its page 6 opens. */
  private PlayActivity openPlayer(MainActivity shell) throws Exception {
    // Adapter position 1 is the row whose click opens the player.
    MainShellTest.page(shell).getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
    // peek leaves the intent in place, so the get on the next line can still take it.
    MainShellTest.settleUntil(() -> shadowOf(shell).peekNextStartedActivity() != null);
    Intent intent = shadowOf(shell).getNextStartedActivity();
    assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());

    ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
    // Registered so that closeAll destroys the player after the test.
    MainShellTest.opened.add(controller);
    return controller.get();
  }

  @Test
  public void aChannelPlaysInThePlayerAndItsLinkMenuSwitchesLink() throws Exception {
    PlayActivity player = openPlayer(MainShellTest.openShell());
    // LIVE is requested only after the player has settled, so the checks below wait for it first.
    MainShellTest.settleUntil(() -> server.requests.contains(LIVE));
    assertEquals("TV6 Một", player.dangxem.getText().toString());
    assertEquals(View.VISIBLE, player.player.exoChannel.getVisibility());
    // The channel's two links fill the exoChannel spinner.
    assertEquals(2, player.player.exoChannel.getCount());
    assertTrue(server.requests.contains(LIVE));
    assertEquals(Color.WHITE, ((TextView) player.player.exoChannel.getSelectedView()).getCurrentTextColor());

    // Picking the second entry makes the player request LIVE again with link=2 as its query.
    player.player.exoChannel.setSelection(1);
    MainShellTest.settleUntil(() -> server.requests.contains(LIVE + "?link=2"));
    assertTrue(server.requests.contains(LIVE + "?link=2"));
    // items holds ModelTV6.Channel entries; the second link carries its own referer.
    assertEquals("http://mytv.example/", ((ModelTV6.Channel) player.items.get(1)).referer);
  }

  @Test
  public void aTv4ChannelPickedInThePlayersMenuPlaysItsResolvedStreamThere() throws Exception {
    // A static flag, set before the shell opens, so every fragment created in this test sees it.
    AbsChanelFragment.busy = true;
    MainActivity shell = MainShellTest.openShell();
    PlayActivity player = openPlayer(shell);
    player.findViewById(R.id.exo_video_menu).performClick();
    // Lets the menu fragment's transaction run before the fragment is looked up by its container
    // id.
    AppStart.settle();
    ChannelFragment menu = (ChannelFragment) player.getSupportFragmentManager().findFragmentById(R.id.menuview);
    // Moves the menu's pager to its second page, whose fragment is then taken from the same
    // adapter.
    menu.mPager.setCurrentItem(1);
    AbsChanelFragment tv4 = menu.adapter.getItem(1);
    // Each round scrolls to the current last item, so the list keeps bringing rows in until the
    // wanted channel is among its texts.
    MainShellTest.settleUntil(() -> {
      tv4.getRecyclerView().scrollToPosition(tv4.getRecyclerView().getAdapter().getItemCount() - 1);
      return MainShellTest.texts(tv4.getRecyclerView()).contains("Kênh Bốn");
    });
    // Cleared so that the order check below sees only the requests caused by this click.
    server.requests.clear();
    MainShellTest.click(tv4.getRecyclerView(), "Kênh Bốn");
    MainShellTest.settleUntil(() -> server.requests.contains(LIVE));

    // its prefix link is resolved and played here; the shell behind starts nothing and plays nothing
    assertEquals(LIVE, "GET " + player.player.currentUrl);
    // The resolve request must come before the stream request, so the played URL is one obtained
    // after resolving.
    assertTrue(server.requests.indexOf("GET http://stream.tvsource.example/resolve/four?token=k42")
        < server.requests.indexOf(LIVE));
    assertEquals("Kênh Bốn", player.dangxem.getText().toString());
    // The player starts no other activity, the shell behind it starts none either, and the shell's
    // own player stays idle.
    assertNull(shadowOf(player).getNextStartedActivity());
    assertNull(shadowOf(shell).getNextStartedActivity());
    assertEquals(Player.STATE_IDLE, MainShellTest.main(shell).player.getPlaybackState());
  }
}
