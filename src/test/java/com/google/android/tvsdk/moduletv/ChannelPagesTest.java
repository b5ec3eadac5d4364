/*
 * Runs the shell with a single channel page, chosen by the parameter, against StandInServer. It
 * checks that the page lists the texts of its feed in order, and that with the server refusing,
 * the page ends with an empty adapter and a shown empty view. The h1600dp qualifier gives a tall
 * screen, so the RecyclerView lays out enough rows for all the expected texts to be read.
 */
package com.google.android.tvsdk.moduletv;

import static com.app.base.MainShellTest.page;
import static com.app.base.MainShellTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.base.MainActivity;
import com.app.base.MainShellTest;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Each channel page of ChannelFragment lists the rows of its feed; with the feed down, none. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChannelPagesTest {
  @ParameterizedRobolectricTestRunner.Parameters(name = "page {0}")
  public static Collection<Object[]> pages() {
    // Each row pairs a page id with every text its rows show, in order, each ended by "|". The
    // string is compared whole, so an extra, missing or reordered text fails.
    return Arrays.asList(new Object[][] {
        {"1", "Tổng hợp|TV1 Một|TV1 Hai|Thể thao|TV1 Ba|"},
        {"2", "Giải trí|TV2 Một|TV2 Hai|"},
        // the live list first; channels of a category show their logo alone
        {"3", "Trực tiếp|Đội A-Đội B|20:00|Tin tức|Radio|TV3 Radio|"},
        {"5", "Trực tiếp|Đội C-Đội D|21:00|Kênh TV5|TV5 Một|Radio|TV5 Radio|"},
        {"6", "MyTV|"}});
  }

  private final String page;
  private final String rows;
  private StandInServer server;

  public ChannelPagesTest(String page, String rows) {
    this.page = page;
    this.rows = rows;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // Set before openShell, so the shell builds only this page.
    MainShellTest.setPages(page);
  }

  @After
  public void tearDown() throws Exception {
    // closeAll is an instance method, so a throwaway instance is enough to reach the shared list
    // of opened activities.
    new MainShellTest().closeAll();
  }

  @Test
  public void thePageListsTheRowsOfItsFeed() throws Exception {
    MainActivity activity = MainShellTest.openShell();
    assertEquals(rows, texts(page(activity).getRecyclerView()));
  }

  @Test
  public void withTheFeedDownThePageShowsItsEmptyView() throws Exception {
    // Refused before the shell opens, so the page's first fetch already fails.
    server.refuse = true;
    MainActivity activity = MainShellTest.openShell();
    // The wait ends on the empty view; the adapter count then shows no rows were added alongside
    // it.
    MainShellTest.settleUntil(() -> page(activity).emptyView.getVisibility() == View.VISIBLE);

    assertEquals(0, page(activity).getRecyclerView().getAdapter().getItemCount());
    assertEquals(View.VISIBLE, page(activity).emptyView.getVisibility());
  }
}
