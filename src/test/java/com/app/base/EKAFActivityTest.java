/*
 * Robolectric tests that build EKAFActivity fully against StandInServer with an empty MySetting.
 * They drive it through its bottom bar, toolbar menu and search views, then check fragments, rows,
 * started intents and the requests the server logged. close, await and texts are static so other
 * tests can reuse them. tearDown waits for pending schedule loads before destroying the activity.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.schedule.ChannelModel;
import com.google.android.tvsdk.schedule.FragmentSchedule;
import com.google.android.tvsdk.schedule.FragmentSearchDetail;
import com.google.android.tvsdk.schedule.ItemSchedule;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.ItemHeader;
import com.google.android.utils.server.MySetting;
import com.nfmedia.ohotivi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** EKAFActivity's four tabs: the channel lists of tabs 1-3 and the programme search of tab 0. */
@RunWith(RobolectricTestRunner.class)
public class EKAFActivityTest {
  private StandInServer server;
  private EKAFActivity shell;
  private ActivityController<EKAFActivity> controller;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // A fresh, empty setting, so no config installed by an earlier test leaks in.
    MySetting.setInstance(new MySetting());
    controller = Robolectric.buildActivity(EKAFActivity.class).setup();
    shell = controller.get();
  }

  @After
  public void tearDown() throws Exception {
    close(controller);
  }

  /**
   * Lets the schedule tabs' loads answer, then closes the window, so none of its work is left to
   * run in the next test's start, before that test's app exists.
   */
  public static void close(ActivityController<EKAFActivity> controller) throws Exception {
    for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
      if (tab instanceof FragmentSchedule) {
        // until gives up at its limit without failing, so a load that never ends still lets the
        // activity close.
        AppStart.until(() -> ((FragmentSchedule) tab).progressBar.getVisibility() != View.VISIBLE);
      }
    }
    controller.pause().stop().destroy();
  }

  public static void await(BooleanSupplier done) throws Exception {
    AppStart.until(done);
    // Asserting after the wait turns a timeout into a failure at the point of waiting.
    assertTrue(done.getAsBoolean());
  }

  /** The texts of the list's bound rows. */
  static List<String> texts(AbsRecyclerFragment list, int id) {
    List<String> texts = new ArrayList<>();
    RecyclerView view = list.getRecyclerView();
    // Only the RecyclerView's laid-out children are read, not every adapter item; rows lacking a
    // view of this id add nothing.
    for (int i = 0; i < view.getChildCount(); i++) {
      TextView text = view.getChildAt(i).findViewById(id);
      if (text != null) texts.add(text.getText().toString());
    }
    return texts;
  }

  @Test
  public void eachTabShowsItsRootAndReselectingRefreshesIt() throws Exception {
    String[] titles = {"Tìm kiếm CT", "Lịch Tivi 1 ", "Lịch Tivi 2 ", "Lịch Tivi 3"};
    // Tabs are visited out of order. titles is indexed by tab number and compared exactly,
    // trailing spaces included.
    for (int tab : new int[] {0, 2, 3, 1}) {
      clickTab(tab);
      assertEquals(tab == 0 ? SearchFragment.class : FragmentSchedule.class, shown(tab).getClass());
      assertTrue(shown(tab).isVisible());
      assertEquals(titles[tab], shell.getSupportActionBar().getTitle().toString());
    }
    // Tab 0 was removed when tab 3 was selected, and selecting tab 1 creates only the selected
    // tab, so tab 0 stays absent.
    assertEquals(null, shown(0)); // beyond the offscreen limit of tab 3
    Fragment before = shown(1);
    clickTab(1);
    // Clicking the tab that is already selected must leave a different fragment instance under its
    // tag.
    assertNotSame(before, shown(1));
  }

  private void clickTab(int tab) {
    ((ViewGroup) shell.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container))
        .getChildAt(tab).performClick();
  }

  private Fragment shown(int tab) {
    return shell.getSupportFragmentManager().findFragmentByTag("tab_" + tab);
  }

  @Test
  public void aScheduleTabListsChannelsFiltersAndOpensThem() throws Exception {
    // Tab 1 exists straight after setup, without a click, as the opening tab.
    FragmentSchedule tab = (FragmentSchedule) shown(1);
    await(() -> texts(tab, R.id.name).contains("HTV7"));
    assertEquals(List.of("VTV", "HTV"), texts(tab, R.id.title));
    assertEquals(4 + 7, tab.mAdapter.getItemCount()); // headers VTV, HTV, K+, Truyền hình cáp and their channels
    assertTrue(server.requests.contains("GET http://data.portal.example/data/schedule/server4.json"));

    SearchView search = (SearchView) shell.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    search.setQuery("vtv", false);
    AppStart.settle();
    List<String> shown = new ArrayList<>();
    // Headers and channels share the adapter, so each item is mapped to its own label.
    tab.mAdapter.getCurrentItems().forEach(i -> shown.add(i instanceof ItemSchedule ? ((ItemSchedule) i).getData().name
        : ((ItemHeader) i).title));
    // The lowercase query keeps the VTV channels and the headers above them. Headers with no
    // matching channel drop out.
    assertEquals(List.of("VTV", "VTV1", "VTV3", "Truyền hình cáp", "VTVcab 1"), shown);

    // Position 0 is the VTV header, so position 1 is the VTV1 row.
    tab.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent open = shadowOf(shell).getNextStartedActivity();
    assertEquals(WrapActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(5, open.getIntExtra("ARG_TYPE", 0));
    assertEquals("VTV1", ((ChannelModel) open.getSerializableExtra("data")).key);
    shell.toolbar.getMenu().performIdentifierAction(R.id.menu_alarm, 0);
    // The first intent was consumed above, so this reads the one started by the alarm item.
    assertEquals(6, shadowOf(shell).getNextStartedActivity().getIntExtra("ARG_TYPE", 0));
  }

  @Test
  public void searchListsProgrammesAndLoadsTheNextPage() throws Exception {
    clickTab(0);
    SearchFragment tab = (SearchFragment) shown(0);
    tab.etSearchProgramQuery.setText("phim");
    shell.findViewById(R.id.btSearchProgram).performClick();
    FragmentSearchDetail results = tab.searchDetailFragment;
    await(() -> results.mItems.size() == 10);
    assertTrue(server.requests.contains("GET http://htvc.vn/lich-phat-song"));
    assertTrue(server.requests.contains("POST http://htvc.vn/schedule/detail"));
    assertEquals("Phim: Hương vị tình thân", texts(results, R.id.name).get(0));
    assertEquals("Thứ Năm\n05/03/2020", texts(results, R.id.date).get(0));
    assertEquals("21:00", texts(results, R.id.time).get(0));
    assertEquals("VTV1", texts(results, R.id.channel).get(0));
    // Scrolling to the last loaded row asks for the next page, which is a second detail POST.
    results.getRecyclerView().scrollToPosition(9);
    await(() -> results.mItems.size() > 10);
    assertEquals(2, server.requests.stream().filter(r -> r.endsWith("/schedule/detail")).count());

    tab.etSearchProgramQuery.setText("không có");
    // The keyboard's search action starts a search just as the button does.
    tab.etSearchProgramQuery.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    await(() -> results.mItems.isEmpty() && results.progressBar.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, results.emptyView.getVisibility());
  }

  @Test
  public void withTheServerDownListsShowTheEmptyViewAndAnEmptyKeywordAsksNothing() throws Exception {
    // refuse stays set for the whole test; the schedule tab and the search results are both
    // expected to end on their empty views.
    server.refuse = true;
    clickTab(2);
    FragmentSchedule schedule = (FragmentSchedule) shown(2);
    await(() -> schedule.progressBar.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, schedule.emptyView.getVisibility());

    clickTab(0);
    SearchFragment search = (SearchFragment) shown(0);
    search.etSearchProgramQuery.setText("phim");
    shell.findViewById(R.id.btSearchProgram).performClick();
    await(() -> search.searchDetailFragment.progressBar.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, search.searchDetailFragment.emptyView.getVisibility());

    int asked = server.requests.size();
    search.etSearchProgramQuery.setText("");
    shell.findViewById(R.id.btSearchProgram).performClick();
    AppStart.settle();
    // The empty keyword sent nothing, so the count is unchanged after settling.
    assertEquals(asked, server.requests.size());
  }

  @Test
  public void aLoadingDialogOutlastsTheAdDialogsTimeoutAndItsFragmentSeesIt() throws Exception {
    // Not resumed, so the licence check (the stand-in refuses) does not close this one.
    ActivityController<EKAFActivity> second = Robolectric.buildActivity(EKAFActivity.class).create().start();
    EKAFActivity screen = second.get();
    FragmentSchedule tab = (FragmentSchedule) screen.getSupportFragmentManager().findFragmentByTag("tab_1");
    screen.showAdDialog();
    tab.showLoading();
    // Advancing the clock by the ad interval runs the delayed work due in that time, including the
    // ad dialog's timeout.
    ShadowLooper.idleMainLooper(AdsManager.adMinIntervalMs, TimeUnit.MILLISECONDS);
    assertTrue(screen.isLoadingDialogShowing());
    assertTrue(tab.isShowing());
    // No pause call, because this activity was never resumed.
    second.stop().destroy();
  }
}
