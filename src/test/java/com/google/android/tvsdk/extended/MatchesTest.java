/*
 * Covers the matches screen, opened as WrapActivity type 1: its rows under date headers, paging,
 * the live button and the judge page. The live button finds a stream on a match page and plays it
 * in MyPlayActivity. The kick-off alarm goes through LiveAlarmReceiver and ServiceNotifyMatchLive
 * to a notification. openMatches installs a MySetting with one App entry for this package, with
 * featureEnabled switching the live score and button, then opens the screen and sets the activity
 * and list fields the tests use. The zone is pinned to UTC and restored afterwards so that times
 * come out fixed.
 */
package com.google.android.tvsdk.extended;

import static com.google.android.tvsdk.extended.Screens.open;
import static com.google.android.tvsdk.extended.Screens.row;
import static com.google.android.tvsdk.extended.Screens.start;
import static com.google.android.tvsdk.extended.Screens.rowTexts;
import static com.google.android.tvsdk.extended.Screens.texts;
import static com.google.android.tvsdk.extended.Screens.toast;
import static com.google.android.tvsdk.extended.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.MainShellTest;
import com.google.android.exoplayer2.Player;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.extended.match.LiveAlarmReceiver;
import com.google.android.tvsdk.extended.match.MyPlayActivity;
import com.google.android.tvsdk.extended.match.ServiceNotifyMatchLive;
import com.google.android.utils.server.MySetting;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import server.StandInServer;

/** The matches screen (WrapActivity type 1): rows, judge page, the live player, alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchesTest {
  private StandInServer server;
  private TimeZone zone;
  /**
   * Set by openMatches; the alarm test also uses it as a context for the service component.
   */
  private WrapActivity activity;
  private RecyclerView list;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    Screens.freshProcess();
    zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
  }

  @After
  public void tearDown() {
    Screens.close();
    TimeZone.setDefault(zone);
  }

  /** Opens the matches with the config's live feature on or off, once its rows are shown. */
  private void openMatches(boolean live) throws Exception {
    MySetting setting = new MySetting();
    MySetting.App app = new MySetting.App();
    // The entry carries the running application's package name, so it describes this app.
    app.packageName = RuntimeEnvironment.getApplication().getPackageName();
    app.featureEnabled = live;
    app.laterDays = "4";
    setting.apps = Arrays.asList(app);
    MySetting.setInstance(setting);
    activity = open(1);
    list = activity.findViewById(com.google.android.utils.R.id.recycler_view);
    // Waits until a club from the first page is bound.
    until(() -> rowTexts(list).contains("Sài Gòn FC"));
  }

  @Test
  public void matchesFromTodayUnderDateHeadersInLocalTime() throws Exception {
    // With the zone at UTC, a 17:00 kick-off at UTC+7 is listed as 17 − 7 = 10:00.
    openMatches(false);

    // kick-off 17:00 and 19:00 in Vietnam (UTC+7), shown in the device's zone
    assertEquals(Arrays.asList("14/6/2036", "10:00", "Cúp Quốc gia", "Hải Phòng", "-", "Đà Nẵng", "Hẹn giờ",
        "12:00", "V.League 1", "Hà Nội FC", "-", "Sài Gòn FC", "Nhận định", "Hẹn giờ", "15/6/2036"),
        rowTexts(list).subList(0, 15));
    assertEquals("Matches", activity.getSupportActionBar().getTitle());
  }

  @Test
  public void theNextPageJoinsTheLastDateAndStartsTheNext() throws Exception {
    openMatches(false);
    // Scrolling to the last item each round brings in the next page until a row from it shows.
    until(() -> {
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return rowTexts(list).contains("Thái Bình");
    });

    List<String> rows = rowTexts(list);
    // Six cells per match (time, tournament, home, dash, away, alarm button), so the last 12 cells
    // are two matches.
    assertEquals(Arrays.asList("15:00", "Hạng Nhất", "Lào Cai", "-", "Bắc Ninh", "Hẹn giờ", "11:00", "Hạng Nhất",
        "Hưng Yên", "-", "Thái Bình", "Hẹn giờ"), rows.subList(rows.size() - 12, rows.size()));
    // Three date headers in all after the next page has joined.
    assertEquals(3, ((FlexibleAdapter<?>) list.getAdapter()).getHeaderItems().size());
  }

  @Test
  public void liveMatchShowsItsScoreAndPlaysTheLinkFoundOnItsPage() throws Exception {
    openMatches(true);
    // With the live feature on, the row adds the score cells and a live button.
    View row = row(list, "Hà Nội FC");
    assertEquals(Arrays.asList("12:00", "V.League 1", "Hà Nội FC", "2", "-", "1", "Sài Gòn FC", "Nhận định",
        "Trực tiếp"), texts(row));

    row.findViewById(R.id.btn_live).performClick();
    MyPlayActivity player = (MyPlayActivity) start();
    // currentUrl is set only once a stream link has been found on the match page.
    until(() -> player.player.currentUrl != null);

    assertEquals("http://stream.example/hls/1/index.m3u8", player.player.currentUrl);
    // The match page is fetched, and the playlist URL found on it is what the player plays.
    assertTrue(server.requests.contains("GET http://stream.example/live/1.html"));
    // the stream loads and the player is ready to play it
    MainShellTest.settlePlayerUntil(() -> player.player.exoPlayer.getPlaybackState() == Player.STATE_READY);
    assertEquals(Player.STATE_READY, player.player.exoPlayer.getPlaybackState());
    assertTrue(server.requests.contains("GET http://stream.example/hls/1/seg0.ts"));
    assertEquals("Hà Nội FC vs Sài Gòn FC", player.player.exo_controls_title.getText().toString());
    assertEquals("Hà Nội FC vs Sài Gòn FC", player.dangxem.getText().toString());
  }

  @Test
  public void liveMatchWithNoStreamOnItsPageShowsThePlayerError() throws Exception {
    openMatches(true);
    // This match's page offers no stream.
    row(list, "Nam Định").findViewById(R.id.btn_live).performClick();
    MyPlayActivity player = (MyPlayActivity) start();
    until(() -> player.player.exo_play_error_layout.getVisibility() == View.VISIBLE);

    assertTrue(server.requests.contains("GET http://stream.example/live/3.html"));
    // Nothing was found to play, so currentUrl stays null.
    assertNull(player.player.currentUrl);
  }

  @Test
  public void liveMatchWhoseLinksFailToLoadShowsThePlayerError() throws Exception {
    openMatches(true);
    // Set after the list has loaded, so only the requests made by the live click fail.
    server.refuse = true;
    row(list, "Hà Nội FC").findViewById(R.id.btn_live).performClick();
    MyPlayActivity player = (MyPlayActivity) start();
    until(() -> player.player.exo_play_error_layout.getVisibility() == View.VISIBLE);

    assertNull(player.player.currentUrl);
  }

  @Test
  public void judgeButtonOpensTheJudgePage() throws Exception {
    openMatches(false);
    row(list, "Hà Nội FC").findViewById(R.id.btn_judge).performClick();
    WrapActivity judge = (WrapActivity) start();
    WebView web = judge.findViewById(R.id.webview);
    // Waits until the WebView has been given its content.
    until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

    assertEquals("Hà Nội FC vs Sài Gòn FC", judge.getSupportActionBar().getTitle());
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Trọng tài chính: Trần Văn An"));
  }

  @Test
  public void alarmBeforeKickOffBringsTheLiveNotification() throws Exception {
    openMatches(false);
    // With the feature off, the live button on an upcoming match schedules a reminder alarm
    // instead of playing.
    row(list, "Hải Phòng").findViewById(R.id.btn_live).performClick();

    ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    Calendar kickOff = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    kickOff.clear();
    kickOff.set(2036, Calendar.JUNE, 14, 10, 0);
    // Dividing and then multiplying by 1000 drops the milliseconds, e.g. 1234567 becomes 1234000,
    // so a sub-second offset still equals the kick-off.
    assertEquals(kickOff.getTimeInMillis(), alarm.getTriggerAtMs() / 1000 * 1000);
    // Only the prefix is fixed; the rest of the toast is the time left.
    assertTrue(toast().startsWith("Sẽ nhắc bạn khi trận đấu bắt đầu, còn "));

    // the app is closed; at kick-off the alarm starts a new process for the notifying service
    Screens.close();
    Screens.freshProcess();
    Screens.processInBackground();
    // (handed to the receiver here: Robolectric's broadcast delivery needs guava's failureaccess,
    // which the build leaves off the class path)
    new LiveAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
    Intent service;
    // getNextStartedService removes what it returns, so each round moves past a service that is
    // not the notifying one.
    do {
      service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    } while (!new ComponentName(activity, ServiceNotifyMatchLive.class).equals(service.getComponent()));
    // Runs the notifying service from the started intent, with flags 0 and start id 1.
    Robolectric.buildService(ServiceNotifyMatchLive.class, service).create().startCommand(0, 1);

    NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // Reads the notification's text from its extras under the notification id used in this test.
    assertEquals("Hải Phòng vs Đà Nẵng đang được phát trực tiếp", shadowOf(notifications).getNotification(16012018)
        .extras.getString("android.text"));
    // its tap opens the matches
    WrapActivity matches = (WrapActivity) Screens.tap(shadowOf(notifications).getNotification(16012018));
    // The tap lands on the matches screen, titled as it is when opened from the list.
    assertEquals("Matches", matches.getSupportActionBar().getTitle());
  }
}
