/*
 * Opens the fixtures and tables pages through the tabs of a shell configured with page 4, and
 * checks their rows and spinners against what StandInServer serves. setUp pins the default time
 * zone to UTC so that times and date headers come out the same on every machine; tearDown restores
 * the saved zone. Screens.freshProcess resets the process state before each test. show clicks a
 * tab and returns the shell's main_page. rows flattens the texts of that page's recycler view in
 * display order, and until retries a check while the app settles.
 */
package com.google.android.tvsdk.extended;

import static com.google.android.tvsdk.extended.Screens.rowTexts;
import static com.google.android.tvsdk.extended.Screens.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.AppStart;
import com.app.base.MainActivity;
import com.app.base.MainShellTest;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.extended.news.FilterTable;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import server.StandInServer;

/** Fixtures and tables, opened from the feature shell's tabs, with their tournament and season spinners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FixturesTablesTest {
  /**
   * setDefault changes the zone for the whole JVM, so the previous zone is kept here and set back
   * in tearDown.
   */
  private TimeZone zone;

  @Before
  public void setUp() throws Exception {
    zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    StandInServer.start();
    MainShellTest.setPages("4");
    Screens.freshProcess();
  }

  @After
  public void tearDown() throws Exception {
    new MainShellTest().closeAll();
    TimeZone.setDefault(zone);
  }

  /** The shell's page that the tab opens. */
  private static View show(int tab) throws Exception {
    MainActivity shell = MainShellTest.openShell();
    shell.findViewById(tab).performClick();
    AppStart.settle();
    // The page comes from the app's R, while the spinners and filter button are looked up through
    // the tvsdk R.
    return shell.findViewById(com.nfmedia.ohotivi.R.id.main_page);
  }

  private static List<String> rows(View screen) {
    return rowTexts(screen.findViewById(com.google.android.utils.R.id.recycler_view));
  }

  @Test
  public void fixturesFromTodayOfTheChosenTournamentPageByPage() throws Exception {
    View screen = show(com.nfmedia.ohotivi.R.id.tab_fixtures);
    Spinner tournaments = screen.findViewById(R.id.spinner_tournament);
    // Waits until a row of the first page has been bound.
    until(() -> rows(screen).contains("Nam Định"));

    // Four entries, where position 0 is the label entry rather than a tournament.
    assertEquals(4, tournaments.getCount());
    assertEquals("Giải đấu", ((FilterTable.Datum) tournaments.getItemAtPosition(0)).name);
    // Each date header is followed by five cells per match: tournament, home club, time and away
    // club. The first 14 rows are one header with two matches (1 + 4 + 4 = 9), then the next
    // header and one match (1 + 4).
    assertEquals(Arrays.asList("14/6/2036", "Cúp Quốc gia", "Hải Phòng", "10:00", "Đà Nẵng", "V.League 1", "Hà Nội FC",
        "12:00", "Sài Gòn FC", "15/6/2036", "V.League 1", "Nam Định", "11:30", "Thanh Hóa"), rows(screen).subList(0, 14));

    // the end of the list brings the next page: its first row joins the last date, the next starts one
    RecyclerView list = screen.findViewById(com.google.android.utils.R.id.recycler_view);
    // Scrolling to the last item each round brings in the next page until a row from it appears.
    until(() -> {
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return rows(screen).contains("Thái Bình");
    });
    List<String> rows = rows(screen);
    // The last 9 rows are the end of a match under the earlier date, then the new header and its
    // single match (4 + 1 + 4).
    assertEquals(Arrays.asList("Hạng Nhất", "Lào Cai", "15:00", "Bắc Ninh", "16/6/2036", "Hạng Nhất", "Hưng Yên", "11:00",
        "Thái Bình"), rows.subList(rows.size() - 9, rows.size()));
    // Three date headers in all: two from the first page and one that the next page adds.
    assertEquals(3, ((FlexibleAdapter<?>) list.getAdapter()).getHeaderItems().size());

    // The false argument selects without animation; the entry at position 2 has only the one match
    // kept below.
    tournaments.setSelection(2, false);
    List<String> cup = Arrays.asList("14/6/2036", "Cúp Quốc gia", "Hải Phòng", "10:00", "Đà Nẵng");
    // An exact match: the list holds nothing but this one header and its match.
    until(() -> rows(screen).equals(cup));
  }

  @Test
  public void tableOfTheChosenSeason() throws Exception {
    View screen = show(com.nfmedia.ohotivi.R.id.tab_tables);
    until(() -> rows(screen).contains("Hà Nội FC"));

    // rank, club, played, won, drawn, lost, goals for and against, difference, points
    assertEquals(Arrays.asList("1", "Hà Nội FC", "11", "8", "2", "1", "21", "9", "12", "26"),
        rows(screen).subList(0, 10));
    Spinner seasons = screen.findViewById(R.id.spinner_season);
    // Two seasons are offered for the tournament shown at first.
    assertEquals(2, seasons.getCount());

    seasons.setSelection(1, false);
    // The newly chosen season takes effect through the filter click.
    screen.findViewById(R.id.btn_filter).performClick();
    // Ten cells per table row, so 20 cells mean two clubs.
    until(() -> rows(screen).size() == 20);
    assertEquals(Arrays.asList("1", "Sài Gòn FC", "12", "10", "1", "1", "25", "8", "17", "31"),
        rows(screen).subList(0, 10));

    // a tournament with no season yet: the filter keeps the table shown
    ((Spinner) screen.findViewById(R.id.spinner_tournament)).setSelection(2, false);
    // Tournament 2 has no season, so after the filter the season spinner is empty while the
    // earlier table stays on screen.
    AppStart.settle();
    screen.findViewById(R.id.btn_filter).performClick();
    AppStart.settle();
    assertEquals(0, seasons.getCount());
    assertEquals("Sài Gòn FC", rows(screen).get(1));
  }
}
