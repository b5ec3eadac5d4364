/*
 * Opens the shell on page 7 and checks its failure path. The feed loads nothing, so the page shows
 * its empty view, and tapping the empty text retries into the same state. The adapter is then fed
 * one channel directly, to check that a row without an icon shows the channel's name.
 */
package com.google.android.tvsdk.moduletv.channel7;

import static com.app.base.MainShellTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.base.MainActivity;
import com.app.base.MainShellTest;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Page 7's feeds are at hidden addresses, read with a hidden key: the stand-in has no data for
 * them, so the page ends on its own error path, the empty view, and so does its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTV7Test {
  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    MainShellTest.setPages("7");
  }

  @After
  public void tearDown() throws Exception {
    new MainShellTest().closeAll();
  }

  @Test
  public void theHiddenPageEndsOnItsEmptyView() throws Exception {
    // Built directly, not through openShell. The controller is added to MainShellTest.opened by
    // hand, so closeAll still tears it down.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainShellTest.opened.add(controller);
    MainActivity activity = controller.get();
    // Checks that setPages("7") gave the shell the FragmentTV7 page before anything is read from
    // it.
    assertTrue(page(activity) instanceof FragmentTV7);
    MainShellTest.settleUntil(() -> page(activity).emptyView.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, page(activity).emptyView.getVisibility());

    // Clicking the empty text starts the retry; the same wait then covers that second load.
    page(activity).getEmptyText().performClick();
    MainShellTest.settleUntil(() -> page(activity).emptyView.getVisibility() == View.VISIBLE);
    // Zero items after the retry means the repeated load added nothing.
    assertEquals(0, page(activity).getRecyclerView().getAdapter().getItemCount());
    assertEquals(View.VISIBLE, page(activity).emptyView.getVisibility());

    // a channel row with no icon shows its name
    ModelTV7.Channel channel = new ModelTV7.Channel();
    channel.name = "Kênh Bảy";
    // updateDataSet pushes a single item straight into the adapter, leaving the network out, so
    // only the row's binding is tested.
    page(activity).mAdapter.updateDataSet(Arrays.asList(new ItemTV7("i7", channel)));
    MainShellTest.settleUntil(() -> MainShellTest.texts(page(activity).getRecyclerView()).contains("Kênh Bảy"));
    // Compared whole, so the name must be the row's only shown text.
    assertEquals("Kênh Bảy|", MainShellTest.texts(page(activity).getRecyclerView()));
  }
}
