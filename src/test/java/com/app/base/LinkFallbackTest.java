/*
 * Runs one test per channel. Each run opens MainActivity through MainShellTest's helpers, clicks
 * the channel and waits for the request showing its first link was tried or resolved. It then lets
 * the player's clock run until the live playlist is requested. The two waits are separate because
 * the second needs the player's timed checks to advance. The tall-screen qualifier lays out more
 * rows, since click only searches rows that are children of the list.
 */
package com.app.base;

import static com.app.base.MainShellTest.LIVE;
import static org.junit.Assert.assertTrue;

import com.google.android.tvsdk.base.AbsChanelFragment;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A channel's link that fails moves MainFragment on to the next link, whatever the link's kind. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LinkFallbackTest {
  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static Collection<Object[]> cases() {
    return Arrays.asList(new Object[][] {
        // a playlist address that answers a page, then a live one
        {"Kênh Hai", "GET http://stream.tvsource.example/live/expired/index.m3u8"},
        // a JSON list whose first entry is dead
        {"Kênh Ba", "GET http://stream.tvsource.example/resolve/gone"},
        // a prefix completed by the refstream host's answer, then resolved to the stream address
        {"Kênh Bốn", "GET http://stream.tvsource.example/resolve/four?token=k42"}});
  }

  private final String channel;
  private final String failedOrResolved;
  private StandInServer server;

  public LinkFallbackTest(String channel, String failedOrResolved) {
    this.channel = channel;
    this.failedOrResolved = failedOrResolved;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MainShellTest.setPages("4");
    // busy stays set for the whole run; closeAll clears it.
    AbsChanelFragment.busy = true;
  }

  @After
  public void tearDown() throws Exception {
    // closeAll works on MainShellTest's static opened list, so a fresh instance ends this test's
    // activities.
    new MainShellTest().closeAll();
  }

  @Test
  public void aLinkThatFailsFallsBackToTheNext() throws Exception {
    MainActivity activity = MainShellTest.openShell();
    MainShellTest.click(MainShellTest.page(activity).getRecyclerView(), channel);
    MainShellTest.settleUntil(() -> server.requests.contains(failedOrResolved));
    MainShellTest.settlePlayerUntil(() -> server.requests.contains(LIVE));

    // The request log is the failure message, showing what was asked instead.
    assertTrue(server.requests.toString(), server.requests.contains(failedOrResolved));
    assertTrue(server.requests.toString(), server.requests.contains(LIVE));
  }
}
