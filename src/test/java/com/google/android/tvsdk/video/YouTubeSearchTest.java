/*
 * Opens SearchDialogFragment over a WrapActivity in setUp and checks its two panes. mSuggest lists
 * saved search history and remote suggestions as the text changes, and mSearch lists YouTube
 * result pages with endless scrolling. A search is a text change followed by the IME search
 * action; it saves the keyword through the GreenDAO helper and shows the results pane. The tests
 * read adapters through texts and check the request log of StandInServer, including runs where the
 * server refuses requests.
 */
package com.google.android.tvsdk.video;

import static com.app.base.AppStart.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.base.AppStart;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.tvsdk.video.yt.ItemYT;
import com.google.android.utils.server.MySetting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The YouTube search dialog: history and suggestions, results and their next pages. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeSearchTest {
  private StandInServer server;
  private SearchDialogFragment dialog;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MySetting.setInstance(new MySetting());
    WrapActivity host = Robolectric.buildActivity(WrapActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)).setup().get();
    dialog = SearchDialogFragment.newInstance();
    dialog.show(host.getSupportFragmentManager(), "search");
    AppStart.settle();
  }

  /**
   * Result items map to their song name and all other items to their key; an item that is neither
   * ItemYT nor ItemSearch throws ClassCastException.
   */
  static List<String> texts(List<? extends IFlexible> items) {
    List<String> texts = new ArrayList<>();
    for (IFlexible item : items) {
      texts.add(item instanceof ItemYT ? ((ItemYT) item).getData().songName : ((ItemSearch) item).getKey());
    }
    return texts;
  }

  /**
   * Sets the text as typing would, then sends the action the keyboard's search key sends.
   */
  private void search(String keyword) {
    dialog.tvSearch.setText(keyword);
    dialog.tvSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  @Test
  public void searchListsThePagesAndANewSearchReplacesThem() throws Exception {
    search("bóng đá");
    // The results fragment is read once; the second search below is checked through this same
    // instance.
    SearchFragment results = dialog.mSearch;
    // The first page does not fill the grid, so the endless scroll asks for the next one.
    until(() -> results.mItems.size() > 3);

    assertEquals(List.of("Bóng đá Việt Nam tổng hợp bàn thắng", "Bóng đá nữ: trận chung kết",
        "Bóng đá trẻ: những pha cứu thua", "Bình luận bóng đá trước trận", "Bóng đá phủi cuối tuần"),
        texts(results.mItems));
    // The first page is a GET with the keyword percent-encoded as UTF-8 and pbj=1, and the next
    // page is a POST to the same path.
    assertTrue(server.requests.contains(
        "GET https://www.youtube.com/results?search_query=b%C3%B3ng%20%C4%91%C3%A1&pbj=1"));
    assertTrue(server.requests.contains("POST https://www.youtube.com/results"));
    assertTrue(results.isVisible() && !dialog.mSuggest.isVisible());
    // A prefix lookup on the saved history finds the full keyword stored by the search.
    assertTrue(ApplicationModules.getInstance().getGreenDAOHelper().searchByKeyword("bóng").stream()
        .anyMatch(s -> s.getKeyword().equals("bóng đá")));

    search("karaoke");
    // The new search must replace the old list rather than add to it: every title, not only the
    // first, starts with Karaoke.
    until(() -> texts(results.mItems).get(0).startsWith("Karaoke"));
    assertTrue(texts(results.mItems).stream().allMatch(t -> t.startsWith("Karaoke")));
  }

  @Test
  public void aSearchAsksForNothingPastItsLastPage() throws Exception {
    search("bóng");
    SearchFragment results = dialog.mSearch;
    // More than four items means the second page has arrived, and the settle lets any follow-up
    // request go out before the log is cleared.
    until(() -> results.mItems.size() > 4);
    AppStart.settle();
    // past the last page, the end of the grid asks for nothing more
    server.requests.clear();
    // Three top-to-bottom round trips give the endless scroll repeated chances to fire at the end
    // of the grid.
    for (int i = 0; i < 3; i++) {
      results.getRecyclerView().scrollToPosition(0);
      AppStart.settle();
      results.getRecyclerView().scrollToPosition(results.mAdapter.getItemCount() - 1);
      AppStart.settle();
    }
    // Five is the total of both pages; a request for another page would have grown the list or
    // shown up in the log.
    assertEquals(5, results.mItems.size());
    assertTrue(server.requests.stream().noneMatch(r -> r.contains("youtube.com/results")));
  }

  /**
   * xhdpi sets the density to 2, and the span count is worked out from it.
   */
  @Test
  @Config(qualifiers = "xhdpi")
  public void theResultGridFitsItsItemsOnADenseScreen() throws Exception {
    // 320dp (640 px at density 2) hold two 160dp items
    assertEquals(2, ((GridLayoutManager) dialog.mSearch.getRecyclerView().getLayoutManager()).getSpanCount());
  }

  @Test
  public void typingShowsHistoryThenRemoteSuggestions() throws Exception {
    // History saved before typing is listed ahead of the remote suggestions, as the first-row
    // check shows.
    ApplicationModules.getInstance().getGreenDAOHelper().saveSearch("karaoke mùa thu");
    // Only the text is set and no search action is sent, so the results pane stays empty until a
    // suggestion is tapped.
    dialog.tvSearch.setText("karaoke");
    SuggestFragment suggest = dialog.mSuggest;
    // More than one row means remote suggestions have joined the single history row.
    until(() -> suggest.mAdapter.getItemCount() > 1);

    assertEquals("karaoke mùa thu", texts(suggest.mAdapter.getCurrentItems()).get(0));
    assertTrue(texts(suggest.mAdapter.getCurrentItems()).contains("karaoke hoa sen trắng"));
    assertEquals(View.VISIBLE, dialog.btnClose.getVisibility());
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET http://suggestqueries.google.com/")));

    // A tapped suggestion is searched.
    List<AbstractFlexibleItem> rows = suggest.mAdapter.getCurrentItems();
    // The last row, a remote suggestion, is tapped, and its search fills the results pane with
    // Karaoke titles.
    suggest.onItemClick(null, rows.size() - 1);
    until(() -> dialog.mSearch.mAdapter.getItemCount() > 0);
    assertTrue(texts(dialog.mSearch.mItems).get(0).startsWith("Karaoke"));
  }

  @Test
  public void quickTypingShowsOnlyTheLastTextsSuggestions() throws Exception {
    SuggestFragment suggest = dialog.mSuggest;
    // Two updates back to back: the answer for the first text must not replace or mix into the
    // list for the second.
    suggest.updateSuggestions("bóng");
    suggest.updateSuggestions("karaoke");
    until(() -> suggest.mAdapter.getItemCount() > 0);
    // The extra settles give a late answer to the earlier request time to arrive before the list
    // is checked.
    for (int i = 0; i < 5; i++) {
      AppStart.settle();
    }
    assertEquals(List.of("karaoke dòng sông quê", "karaoke mùa thu phố nhỏ", "karaoke hoa sen trắng",
        "karaoke chiều ven sông", "karaoke gió mùa xuân"), texts(suggest.mAdapter.getCurrentItems()));
  }

  @Test
  public void withTheServerDownTheSearchIsEmptyAndHistoryStillSuggested() throws Exception {
    // With requests refused, history alone must still give the suggestion, and the search must end
    // in the empty view.
    server.refuse = true;
    ApplicationModules.getInstance().getGreenDAOHelper().saveSearch("thời tiết");
    dialog.tvSearch.setText("thời");
    until(() -> dialog.mSuggest.mAdapter.getItemCount() > 0);
    assertEquals(List.of("thời tiết"), texts(dialog.mSuggest.mAdapter.getCurrentItems()));

    search("thời tiết hôm nay");
    SearchFragment results = dialog.mSearch;
    // The wait is on the empty text, because the adapter is empty both before and after the failed
    // search.
    until(() -> results.getEmptyText().getText().toString().contains("tìm kiếm"));
    assertEquals("Không có kết quả tìm kiếm", results.getEmptyText().getText().toString());
    assertEquals(View.VISIBLE, results.emptyView.getVisibility());
    assertEquals(0, results.mAdapter.getItemCount());
    assertEquals(View.GONE, results.progressBar.getVisibility());
  }
}
