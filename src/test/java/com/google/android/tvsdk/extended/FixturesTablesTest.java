package com.google.android.tvsdk.extended;

import static com.google.android.tvsdk.extended.Screens.open;
import static com.google.android.tvsdk.extended.Screens.rowTexts;
import static com.google.android.tvsdk.extended.Screens.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.extended.fixture.FixturesFragment;
import com.google.android.tvsdk.extended.news.FilterTable;
import com.google.android.tvsdk.extended.tables.TablesFragment;
import com.google.android.utils.server.MySetting;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * Fixtures and tables, with their tournament and season spinners. Nothing in the code opens them
 * (the shell's bottom bar is missing), so they are hosted in a WrapActivity as launched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FixturesTablesTest {
  private TimeZone zone;

  @Before
  public void setUp() throws Exception {
    zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    StandInServer.start();
    MySetting.setInstance(new MySetting());
    Screens.freshProcess();
  }

  @After
  public void tearDown() {
    Screens.close();
    TimeZone.setDefault(zone);
  }

  private static View show(Fragment fragment) {
    WrapActivity activity = open(0);
    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    return fragment.getView();
  }

  private static List<String> rows(View screen) {
    return rowTexts(screen.findViewById(com.google.android.utils.R.id.recycler_view));
  }

  @Test
  public void fixturesFromTodayOfTheChosenTournament() throws Exception {
    View screen = show(new FixturesFragment());
    Spinner tournaments = screen.findViewById(R.id.spinner_tournament);
    until(() -> rows(screen).contains("Nam Định"));

    assertEquals(3, tournaments.getCount());
    assertEquals("Giải đấu", ((FilterTable.Datum) tournaments.getItemAtPosition(0)).name);
    assertEquals(Arrays.asList("14/6/2036", "Cúp Quốc gia", "Hải Phòng", "10:00", "Đà Nẵng", "V.League 1", "Hà Nội FC",
        "12:00", "Sài Gòn FC", "15/6/2036", "V.League 1", "Nam Định", "11:30", "Thanh Hóa"), rows(screen));

    tournaments.setSelection(2, false);
    List<String> cup = Arrays.asList("14/6/2036", "Cúp Quốc gia", "Hải Phòng", "10:00", "Đà Nẵng");
    until(() -> rows(screen).equals(cup));
  }

  @Test
  public void tableOfTheChosenSeason() throws Exception {
    View screen = show(new TablesFragment());
    until(() -> rows(screen).contains("Hà Nội FC"));

    // rank, club, played, won, drawn, lost, goals for and against, difference, points
    assertEquals(Arrays.asList("1", "Hà Nội FC", "11", "8", "2", "1", "21", "9", "12", "26"),
        rows(screen).subList(0, 10));
    Spinner seasons = screen.findViewById(R.id.spinner_season);
    assertEquals(2, seasons.getCount());

    seasons.setSelection(1, false);
    screen.findViewById(R.id.btn_filter).performClick();
    until(() -> rows(screen).size() == 20);
    assertEquals(Arrays.asList("1", "Sài Gòn FC", "12", "10", "1", "1", "25", "8", "17", "31"),
        rows(screen).subList(0, 10));
  }
}
