/*
 * Drives TipsFragment inside a WrapActivity against StandInServer, with setUp starting the server
 * and setting a new MySetting before each test. The first test follows the paging to the last
 * page, checks that scrolling then asks for nothing, and taps a tip into its article screen. The
 * other tests check that a refresh requests without a page number, that a hand-built protobuf
 * answer with an unknown field 9 in every message still parses, and that a refused server leaves
 * the list empty. open builds the host and leaves the fragment in tips for the checks.
 */
package com.google.android.tvsdk.tips;

import static com.app.base.AppStart.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Rest.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.app.base.AppStart;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.base.WebFragment;
import com.google.android.utils.server.MySetting;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** An author's tips, read from the protobuf answer page by page, and a tip's article. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
  private StandInServer server;
  private TipsFragment tips;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MySetting.setInstance(new MySetting());
  }

  /**
   * The activity is fully set up first, and commitNow attaches the fragment synchronously, so tips
   * is live when this returns.
   */
  private WrapActivity open(String author) {
    WrapActivity host = Robolectric.buildActivity(WrapActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)).setup().get();
    Bundle args = new Bundle();
    args.putString("author", author);
    tips = new TipsFragment();
    tips.setArguments(args);
    host.getSupportFragmentManager().beginTransaction().replace(R.id.container, tips).commitNow();
    return host;
  }

  /**
   * Each item becomes "title / author". Every item is cast to ItemTips, so any other item type in
   * mItems throws ClassCastException.
   */
  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (AbstractFlexibleItem item : tips.mItems) {
      titles.add(((ItemTips) item).getData().getTitle() + " / " + ((ItemTips) item).getData().getAuthor());
    }
    return titles;
  }

  @Test
  public void anAuthorsTipsLoadPageByPageAndATipOpensItsArticle() throws Exception {
    open("Lan");
    // The first page does not fill the list, so the endless scroll asks for the next one.
    until(() -> tips.mItems.size() > 3);

    assertEquals(List.of("Nhận định: đội chủ nhà giữ sạch lưới / HLV Bảo Long",
        "Nhận định: trận cầu nhiều bàn thắng / HLV Bảo Long", "Nhận định: khách khó có điểm / HLV Bảo Long",
        "Nhận định: hòa là kết quả hợp lý / HLV Bảo Long"), titles());
    // The second page repeats the first query with nextPage=1 added.
    assertTrue(server.requests.contains("POST https://api.portal.example/phone/News/NewsByPerson.aspx"
        + "?author=Lan&kind=0&leagueIds=&lang=6&nextPage=1"));
    // After the last page, nextPage reads 0 and the progress bar is hidden.
    assertEquals(0, tips.nextPage);
    assertEquals(View.GONE, tips.progressBar.getVisibility());
    // past the last page, the end of the list asks for nothing more
    server.requests.clear();
    // Three top-to-bottom round trips, each settled, give the endless scroll repeated chances to
    // fire at the list end; the count must stay at 4 and no NewsByPerson request may appear.
    for (int i = 0; i < 3; i++) {
      tips.getRecyclerView().scrollToPosition(0);
      AppStart.settle();
      tips.getRecyclerView().scrollToPosition(tips.mAdapter.getItemCount() - 1);
      AppStart.settle();
    }
    assertEquals(4, tips.mItems.size());
    assertTrue(server.requests.stream().noneMatch(r -> r.contains("NewsByPerson")));

    // The view is null, so only the position picks the tip, here the second title in the list
    // above.
    tips.onItemClick(null, 1);
    AppStart.settle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(9, next.getIntExtra("ARG_TYPE", 0));
    assertEquals("https://m.portal.example/app/article.aspx?id=102&from=1",
        next.getBundleExtra("ARG_DATA").getString("url"));

    // The shadow only records the started intent, so the article activity is built from it by
    // hand.
    WrapActivity article = Robolectric.buildActivity(WrapActivity.class, next).setup().get();
    WebFragment page = (WebFragment) article.getSupportFragmentManager().findFragmentById(R.id.container);
    WebView web = page.getView().findViewById(R.id.webview);
    // The article HTML comes through loadDataWithBaseURL, so the wait is on the shadow's last such
    // call rather than on a loaded URL.
    until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    assertEquals("Nhận định: trận cầu nhiều bàn thắng", article.getSupportActionBar().getTitle());
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Hai hàng công mạnh."));
  }

  @Test
  public void aRefreshStartsAgainFromTheFirstPage() throws Exception {
    open("Lan");
    until(() -> tips.mItems.size() > 3);
    server.requests.clear();
    // onRefresh is called directly instead of through a swipe gesture.
    tips.onRefresh();
    until(() -> server.requests.size() > 0 && tips.mItems.size() > 0);
    // The first request after the refresh has no nextPage parameter, unlike the paging request in
    // the test above.
    assertEquals("POST https://api.portal.example/phone/News/NewsByPerson.aspx?author=Lan&kind=0&leagueIds=&lang=6",
        server.requests.get(0));
  }

  @Test
  public void fieldsOfANewerServerAreSkipped() throws Exception {
    // Every message places the unknown field 9 between known fields, so the parse must skip it and
    // still read the fields that follow.
    ByteString league = message(out -> {
      out.writeInt32(1, 7);
      out.writeString(9, "new");
      out.writeString(2, "V-League");
    });
    ByteString author = message(out -> {
      out.writeString(1, "Lan");
      out.writeString(9, "new");
      out.writeInt32(2, 3);
    });
    ByteString article = message(out -> {
      out.writeInt32(1, 101);
      out.writeString(9, "new");
      out.writeString(3, "Nhận định");
    });
    // Fields 1 to 3 nest the league, author and article messages as bytes, and field 4 is the
    // next-page token as a string.
    ByteString tips = message(out -> {
      out.writeBytes(1, league);
      out.writeBytes(2, author);
      out.writeBytes(3, article);
      out.writeString(4, "2");
    });
    // Field 1 holds 200 and field 3 the tips message, which getData hands to the second parse.
    ByteString answer = message(out -> {
      out.writeInt32(1, 200);
      out.writeString(9, "new");
      out.writeBytes(3, tips);
    });

    // Two parses: first the envelope, then its data bytes as PersonNewsResponse.
    PersonNewsResponse read = PersonNewsResponse.parseFrom(QtResponseProto.parser().parseFrom(answer).getData());
    assertEquals("V-League", read.getLeaguesList().get(0).getName());
    assertEquals(7, read.getLeaguesList().get(0).getId());
    assertEquals(List.of("Lan"), read.getAuthor().getNamesList());
    // The author's id is read through the id_ field.
    assertEquals(3, read.getAuthor().id_);
    assertEquals("Nhận định", read.getArticlesList().get(0).getTitle());
    assertEquals("2", read.getNextToken());
  }

  @Test
  public void withTheServerDownTheListStaysEmpty() throws Exception {
    // The wait below also needs the refused attempt to show up in the request log.
    server.refuse = true;
    open("Minh");
    until(() -> server.requests.size() > 0 && tips.progressBar.getVisibility() == View.GONE);
    // One more settle lets any late callback run before the empty adapter is checked.
    AppStart.settle();
    assertEquals(0, tips.mAdapter.getItemCount());
  }
}
