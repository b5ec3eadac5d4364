package com.google.android.tvsdk;

import static com.app.base.MainShellTest.LIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.base.MainActivity;
import com.app.base.MainShellTest;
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
    MainShellTest.setPages("6");
  }

  @After
  public void tearDown() throws Exception {
    new MainShellTest().closeAll();
  }

  @Test
  public void aChannelPlaysInThePlayerAndItsLinkMenuSwitchesLink() throws Exception {
    MainActivity shell = MainShellTest.openShell();
    MainShellTest.page(shell).getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
    MainShellTest.settleUntil(() -> shadowOf(shell).peekNextStartedActivity() != null);
    Intent intent = shadowOf(shell).getNextStartedActivity();
    assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());

    ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
    MainShellTest.opened.add(controller);
    PlayActivity player = controller.get();
    MainShellTest.settleUntil(() -> server.requests.contains(LIVE));
    assertEquals("TV6 Một", player.dangxem.getText().toString());
    assertEquals(View.VISIBLE, player.player.exoChannel.getVisibility());
    assertEquals(2, player.player.exoChannel.getCount());
    assertTrue(server.requests.contains(LIVE));

    player.player.exoChannel.setSelection(1);
    MainShellTest.settleUntil(() -> server.requests.contains(LIVE + "?link=2"));
    assertTrue(server.requests.contains(LIVE + "?link=2"));
    assertEquals("http://mytv.example/", ((ModelTV6.Channel) player.items.get(1)).referer);
  }
}
