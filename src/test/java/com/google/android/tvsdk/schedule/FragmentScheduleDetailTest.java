/*
 * Tests a channel's schedule screen (WrapActivity type 5) and the reminder list (type 6) against
 * StandInServer and the app's GreenDAO database. A schedule either comes from rows already saved
 * for the day, with no request, or is fetched after a day is picked in the date dialog, then saved
 * and filtered by the search box. Tapping a row opens the reminder dialog. There a spinner
 * position sets, changes or removes a reminder, which the test checks in the database, in the
 * AlarmManager shadow and in the notification the receiver posts. Each test's activities are kept
 * and destroyed in tearDown.
 */
package com.google.android.tvsdk.schedule;

import static com.app.base.EKAFActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.AppStart;
import com.app.base.Splash;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.tvsdk.greendao.GreenDAOHelper;
import com.google.android.utils.server.MySetting;
import com.nfmedia.ohotivi.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** A channel's schedule for a date (WrapActivity type 5) and programme reminders (type 6). */
@RunWith(RobolectricTestRunner.class)
public class FragmentScheduleDetailTest {
  /**
   * DAY is a future day, so reminders on it are accepted. PAST has already gone, so reminders on
   * it are refused.
   */
  static final DateTime DAY = new DateTime(2030, 3, 5, 9, 0);
  static final DateTime PAST = new DateTime(2020, 3, 5, 9, 0);
  private StandInServer server;
  private GreenDAOHelper db;
  /**
   * Group "vtv" is the group the schedule is fetched for; "unknown" in a later test gets no fetch.
   */
  private final ChannelModel vtv1 = channel("vtv");
  private final List<ActivityController<WrapActivity>> opened = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MySetting.setInstance(new MySetting());
    db = ApplicationModules.getInstance().getGreenDAOHelper();
  }

  static ChannelModel channel(String group) {
    ChannelModel channel = new ChannelModel(1, "VTV1", "1", "vtv1.png", group);
    channel.key = "VTV1";
    channel.code = "vtv1";
    return channel;
  }

  private WrapActivity open(int type, ChannelModel channel) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class).putExtra("ARG_TYPE", type);
    // Built but not set up yet, so the controller is in the list even if setup throws. The channel
    // goes in as "data" only when one is given.
    opened.add(Robolectric.buildActivity(WrapActivity.class, channel == null ? intent : intent.putExtra("data", channel)));
    return opened.get(opened.size() - 1).setup().get();
  }

  /** Closes the windows, so no layout of them is left queued for the next test. */
  @After
  public void tearDown() {
    // Each controller is paused, stopped and destroyed, which assumes every one reached resume in
    // open.
    opened.forEach(controller -> controller.pause().stop().destroy());
  }

  private static <T> T shown(WrapActivity activity) {
    // The cast is unchecked, so a wrong fragment type fails only where the caller uses it.
    return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** Opens the channel's schedule and picks the day through the date menu. */
  private FragmentScheduleDetail schedule(DateTime day) throws Exception {
    WrapActivity activity = open(5, vtv1);
    FragmentScheduleDetail fragment = shown(activity);
    activity.mToolbar.getMenu().performIdentifierAction(R.id.menu_time, 0);
    // Settling lets the date dialog show before its picker is reached.
    AppStart.settle();
    // DatePicker counts months from 0 and Joda from 1, so March is passed as 2.
    fragment.datePicker.picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
    ((ViewGroup) fragment.datePicker.getView()).getChildAt(1).performClick();
    // The server's data for the picked day yields three rows; the wait ends once all three are in
    // mItems.
    await(() -> fragment.mItems.size() == 3);
    // The title turns into the picked day in dd-MM-yyyy form.
    assertEquals(day.toString("dd-MM-yyyy"), activity.getSupportActionBar().getTitle().toString());
    return fragment;
  }

  private static View row(FragmentScheduleDetail fragment, int position) throws Exception {
    RecyclerView list = fragment.getRecyclerView();
    // Scrolled and settled first, because findViewHolderForAdapterPosition gives null for a row
    // that is not laid out.
    list.scrollToPosition(position);
    AppStart.settle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void theDaysRowsComeFromTheDatabase() throws Exception {
    // Rows for today are saved beforehand, so the screen opens on today and must read them from
    // the database; the empty request list confirms it.
    String today = new DateTime().toString("yyyy-MM-dd");
    db.saveSchedules(List.of(new ScheduleItem(null, "VTV1", today, "06:00", "Thời sự: Chào buổi sáng"),
        new ScheduleItem(null, "VTV1", today, "20:00", "Phim truyện")));
    WrapActivity activity = open(5, vtv1);
    FragmentScheduleDetail fragment = shown(activity);
    await(() -> fragment.mAdapter.getItemCount() == 2);

    assertEquals("VTV1", activity.getSupportActionBar().getTitle().toString());
    TextView name = row(fragment, 0).findViewById(R.id.tvProgramName);
    assertEquals("Thời sự: Chào buổi sáng", name.getText().toString());
    // The first bold span must cover exactly the text up to and including the colon.
    StyleSpan bold = ((Spanned) name.getText()).getSpans(0, name.length(), StyleSpan.class)[0];
    assertEquals("Thời sự:", name.getText().subSequence(((Spanned) name.getText()).getSpanStart(bold),
        ((Spanned) name.getText()).getSpanEnd(bold)).toString());
    assertEquals("06:00", ((TextView) row(fragment, 0).findViewById(R.id.tvStartOn)).getText().toString());
    assertTrue(server.requests.isEmpty());
  }

  @Test
  public void aPickedDayIsFetchedFromTheBroadcasterSavedAndFiltered() throws Exception {
    FragmentScheduleDetail fragment = schedule(DAY);
    assertTrue(server.requests.contains("GET https://vtv.vn/lich-phat-song-ngay-05-thang-3-nam-2030.htm"));
    // Three rows saved for the day; the assertion after it checks the saved name of the second
    // one.
    assertEquals(3, db.loadSchedules(DAY, "VTV1").size());
    assertEquals("Phim: Về nhà đi con.Phim truyện", db.loadSchedules(DAY, "VTV1").get(1).programName);

    SearchView search = (SearchView) ((WrapActivity) fragment.getActivity()).mToolbar.getMenu().findItem(R.id.menu_search).getActionView();
    // Passing false changes the query without submitting it, so the text change alone must filter.
    // "phim" leaves one row, the 20:00 one.
    search.setQuery("phim", false);
    AppStart.settle();
    assertEquals(1, fragment.mAdapter.getItemCount());
    assertEquals("20:00", ((TextView) row(fragment, 0).findViewById(R.id.tvStartOn)).getText().toString());
  }

  /** The alarm dialog opened by tapping the row: picks the minutes (when given) and presses its button. */
  private static Dialog remind(View row, int minutesIndex, boolean edit) throws Exception {
    row.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    Button button = dialog.findViewById(R.id.editorsave);
    if (edit) {
      assertEquals("S\u01b0\u0309a", button.getText().toString());
      button.performClick();
    }
    ((Spinner) dialog.findViewById(R.id.spTimeRemindBefore)).setSelection(minutesIndex);
    button.performClick();
    return dialog;
  }

  @Test
  public void aReminderIsSetEditedAndDeleted() throws Exception {
    FragmentScheduleDetail fragment = schedule(DAY);
    AlarmManager alarms = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
    long start = new DateTime(2030, 3, 5, 20, 0).getMillis();

    // A dialog that has closed means the reminder was accepted.
    assertFalse(remind(row(fragment, 1), 3, false).isShowing());
    assertEquals(15, db.loadAlarms().get(0).remindBeforeInMinute);
    // The trigger is the 20:00 start minus the lead time: 15 minutes is 15 * 60000 = 900000 ms
    // earlier.
    assertEquals(start - 15 * 60000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
    // Settling lets the list rebind before the icon is read.
    AppStart.settle();
    ImageView icon = row(fragment, 1).findViewById(R.id.ivAlarmIcon);
    assertEquals(R.drawable.alarm_active, shadowOf(icon.getDrawable()).getCreatedFromResId());
    // when it falls due, a notification names the programme, its channel and start, and opens the app
    Intent due = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
    // The alarm's own saved intent is handed to AlarmReceiver, just as delivery would hand it when
    // the alarm falls due.
    new AlarmReceiver().onReceive(fragment.getActivity(), due);
    NotificationManager notifications = fragment.getActivity().getSystemService(NotificationManager.class);
    Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals(db.loadAlarms().get(0).getProgramName(), reminder.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("VTV1 - 20:00 ngày 05-03-2030", reminder.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(Splash.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

    remind(row(fragment, 1), 5, true);
    assertEquals(30, db.loadAlarms().get(0).remindBeforeInMinute);
    // Changing the lead to 30 minutes moves the alarm to 1800000 ms before the start.
    assertEquals(start - 30 * 60000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

    // Position 0 on an existing reminder removes both its database row and its scheduled alarm.
    remind(row(fragment, 1), 0, true);
    assertTrue(db.loadAlarms().isEmpty());
    assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    AppStart.settle();
    icon = row(fragment, 1).findViewById(R.id.ivAlarmIcon);
    assertEquals(R.drawable.alarm_inactive, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void theReminderListShowsPastAndUpcomingRemindersAndOpensThem() throws Exception {
    db.saveSchedules(List.of(new ScheduleItem(null, "VTV1", "2020-03-05", "19:00", "Thời sự: Bản tin tối"),
        new ScheduleItem(null, "VTV1", "2030-03-05", "20:00", "Phim: Về nhà đi con")));
    List<ScheduleItem> rows = db.daoSession.getScheduleItemDao().loadAll();
    for (ScheduleItem row : rows) {
      // Each reminder takes its schedule row's id, so the list can match it to the row it came
      // from.
      AlarmItem alarm = AlarmItemsManager.getAlarmItem(row);
      alarm.remindBeforeInMinute = 10;
      alarm.setId(row.scheduleId);
      db.insertAlarm(alarm);
    }
    WrapActivity activity = open(6, null);
    FragmentAlarmDetail fragment = shown(activity);
    // Two reminders fill four items, with a header whose title is read at position 0 and the
    // upcoming reminder at position 3.
    await(() -> fragment.mAdapter.getItemCount() == 4);
    assertEquals("Alarm", activity.getSupportActionBar().getTitle().toString());
    assertEquals("Đã xảy ra", ((TextView) fragment.getRecyclerView().findViewHolderForAdapterPosition(0).itemView
        .findViewById(R.id.title)).getText().toString());
    View upcoming = fragment.getRecyclerView().findViewHolderForAdapterPosition(3).itemView;
    assertEquals("Phim: Về nhà đi con", ((TextView) upcoming.findViewById(R.id.tvProgramName)).getText().toString());
    assertEquals("20:00", ((TextView) upcoming.findViewById(R.id.tvStartOn)).getText().toString());

    upcoming.performClick();
    // Tapping a listed reminder opens the dialog on the existing reminder, with the same button
    // text remind checks before an edit.
    assertEquals("S\u01b0\u0309a", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.editorsave)).getText().toString());
  }

  @Test
  public void anUnknownGroupOrADownServerListsNothing() throws Exception {
    // An unknown group gives null and makes no request.
    assertNull(new FragmentScheduleDetail().fetchSchedule(channel("unknown"), DAY, null));
    assertTrue(server.requests.isEmpty());

    server.refuse = true;
    WrapActivity activity = open(5, vtv1);
    FragmentScheduleDetail fragment = shown(activity);
    await(() -> fragment.progressBar.getVisibility() == View.GONE);
    assertEquals(0, fragment.mAdapter.getItemCount());
    // Exactly one request: the refused fetch is not retried, and the list stays empty.
    assertEquals(1, server.requests.size());
  }

  @Test
  public void aPastOrZeroMinuteReminderIsRefused() throws Exception {
    // PAST with position 1 and DAY with position 0 must each leave the dialog open and save
    // nothing.
    for (DateTime day : new DateTime[] {PAST, DAY}) {
      FragmentScheduleDetail fragment = schedule(day);
      assertTrue(remind(row(fragment, 0), day == PAST ? 1 : 0, false).isShowing());
      assertTrue(db.loadAlarms().isEmpty());
    }
  }
}
