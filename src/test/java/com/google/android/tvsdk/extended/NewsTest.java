/*
 * Exercises the news list (WrapActivity type 8), a news item (type 4) with its comments, sending
 * comments, and the periodic news check. That check runs through NewsNotifyReceiver on an
 * AlarmManager alarm and posts a notification for LATEST. Each test starts StandInServer, an empty
 * MySetting and a fresh process state. news opens the list and waits for LATEST, and notification
 * waits until an id is posted. Several tests call the receiver directly with the intent an alarm
 * would carry.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.MainShellTest;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.extended.comment.NewsCommentActivity;
import com.google.android.tvsdk.extended.match.FixturesMatch;
import com.google.android.tvsdk.extended.match.LiveMatchNotify;
import com.google.android.tvsdk.extended.news.NewsFragment;
import com.google.android.tvsdk.extended.news.NewsNotifyReceiver;
import com.google.android.utils.server.MySetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import server.StandInServer;

/** The news screen (WrapActivity type 8), a news item (type 4), its comments and the news check. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
  /**
   * Title of the newest item; its notification is posted under id 17, and its page is article
   * number 17.
   */
  private static final String LATEST = "Hà Nội FC giữ ngôi đầu";
  private StandInServer server;
  /**
   * Application context used for receivers, starting activities and system services.
   */
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    MySetting.setInstance(new MySetting());
    Screens.freshProcess();
  }

  @After
  public void tearDown() {
    Screens.close();
  }

  private RecyclerView news(WrapActivity activity) throws Exception {
    RecyclerView list = activity.findViewById(com.google.android.utils.R.id.recycler_view);
    until(() -> rowTexts(list).contains(LATEST));
    return list;
  }

  /** The notification the news check posts for an item, once its picture has loaded. */
  private Notification notification(int id) throws Exception {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    // Posting is asynchronous, so this waits until the id shows up in the shadow manager.
    until(() -> shadowOf(manager).getNotification(id) != null);
    return shadowOf(manager).getNotification(id);
  }

  @Test
  public void newsListLoadsPagesOf15AndStartsTheNewsCheck() throws Exception {
    WrapActivity activity = open(8);
    RecyclerView list = news(activity);
    NewsFragment fragment = (NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

    assertEquals("Tin tức", activity.getSupportActionBar().getTitle());
    // The first page holds 15 items.
    assertEquals(15, fragment.mAdapter.getMainItemCount());
    // Called directly with 15 items loaded and page 1; the next page adds two, giving 17.
    fragment.onLoadMore(15, 1);
    until(() -> fragment.mAdapter.getMainItemCount() == 17);

    // the latest news is notified at once, then checked every 15 minutes
    assertEquals(LATEST, notification(17).extras.getString(Notification.EXTRA_TITLE));
    ShadowAlarmManager.ScheduledAlarm check =
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    // The check repeats every 15 × 60 × 1000 = 900000 ms.
    assertEquals(15 * 60 * 1000, check.getIntervalMs());
    // The repeating alarm's operation targets NewsNotifyReceiver.
    assertEquals(NewsNotifyReceiver.class.getName(),
        shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void newsItemShowsItsPageAndFirstCommentsThenAllComments() throws Exception {
    row(news(open(8)), LATEST).performClick();
    WrapActivity detail = (WrapActivity) start();
    WebView web = detail.findViewById(R.id.web_view);
    until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

    assertEquals(LATEST, detail.getSupportActionBar().getTitle());
    // The item's page is loaded as data, so its text is read from the last loadDataWithBaseURL.
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Nội dung bài viết số 17."));
    LinearLayout comments = detail.findViewById(R.id.layout_list_comment);
    // The detail screen shows its first five comments inline.
    assertEquals(5, comments.getChildCount());
    assertTrue(texts(comments).contains("Ý kiến 5 của Bình"));

    detail.findViewById(R.id.btn_more).performClick();
    NewsCommentActivity all = (NewsCommentActivity) start();
    until(() -> rowTexts(all.findViewById(com.google.android.utils.R.id.recycler_view)).contains("Ý kiến 5 của Bình"));
    assertEquals(LATEST, all.getSupportActionBar().getTitle());
  }

  @Test
  public void sentCommentIsListedBack() throws Exception {
    row(news(open(8)), LATEST).performClick();
    // The first start() is the news detail, whose more button opens the full comment list.
    start().findViewById(R.id.btn_more).performClick();
    NewsCommentActivity comments = (NewsCommentActivity) start();
    ((EditText) comments.findViewById(R.id.edt_name)).setText("Quang");
    ((EditText) comments.findViewById(R.id.edt_content)).setText("Trận cầu hay");
    comments.findViewById(R.id.btn_send_comment).performClick();
    // This toast appears once the send has gone through.
    until(() -> "Đã gửi bình luận".equals(toast()));

    // a new comment list comes from the server with the comment on top
    Intent again = new Intent(app, NewsCommentActivity.class)
        .putExtra("arg_news_comments", (java.io.Serializable) comments.getIntent().getSerializableExtra("arg_news_comments"));
    // Reopened with the same serialized comments argument, so the list is fetched anew; starting
    // from the application context needs FLAG_ACTIVITY_NEW_TASK.
    app.startActivity(again.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    View list = start().findViewById(com.google.android.utils.R.id.recycler_view);
    until(() -> rowTexts(list).contains("Trận cầu hay"));
    // Within a comment row the name is cell 0 and the content cell 2.
    assertEquals("Quang", rowTexts(list).get(0));
    assertEquals("Trận cầu hay", rowTexts(list).get(2));
  }

  @Test
  public void commentWithoutNameOrContentIsRefused() throws Exception {
    row(news(open(8)), LATEST).performClick();
    WrapActivity detail = (WrapActivity) start();
    EditText name = detail.findViewById(R.id.edt_name);
    EditText content = detail.findViewById(R.id.edt_content);
    // Request count before sending; neither refused comment may add a request.
    int requests = server.requests.size();

    name.setText("");
    content.setText("Trận cầu hay");
    detail.findViewById(R.id.btn_send_comment).performClick();
    // The name is checked first, so an empty name with content present is refused for the name.
    assertEquals("Vui lòng nhập tên của bạn", toast());
    name.setText("Quang");
    content.setText("");
    detail.findViewById(R.id.btn_send_comment).performClick();
    assertEquals("Vui lòng nhập nội dung bình luận", toast());
    assertEquals(requests, server.requests.size());
  }

  @Test
  public void commentSentWhileTheServerIsDownReportsTheError() throws Exception {
    row(news(open(8)), LATEST).performClick();
    WrapActivity detail = (WrapActivity) start();
    ((EditText) detail.findViewById(R.id.edt_name)).setText("Quang");
    ((EditText) detail.findViewById(R.id.edt_content)).setText("Trận cầu hay");
    // Set after the detail has loaded, so only the comment send fails.
    server.refuse = true;
    detail.findViewById(R.id.btn_send_comment).performClick();

    until(() -> "Gửi bình luận không thành công".equals(toast()));
  }

  @Test
  public void afterBootTheNewsCheckNotifiesWithNoScreenOfTheAppOpen() throws Exception {
    // The news push preference is switched on before the receiver runs.
    SPUtils.getInstance().put("push_news", true);
    // The boot broadcast makes the receiver schedule the repeating check.
    new NewsNotifyReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    ShadowAlarmManager.ScheduledAlarm check =
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    assertEquals(15 * 60 * 1000, check.getIntervalMs());

    // the check comes to a process that the alarm started
    Screens.processInBackground();
    // The alarm's saved intent is handed straight to the receiver, as the alarm would deliver it.
    new NewsNotifyReceiver().onReceive(app, shadowOf(check.operation).getSavedIntent());

    assertEquals(LATEST, notification(17).extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void theNewsNotificationsTapOpensItsItemThoughAMatchWasNotifiedLater() throws Exception {
    MainShellTest.setPages("4");
    SPUtils.getInstance().put("push_news", true);
    Screens.processInBackground();
    // A plain intent, not a boot broadcast, makes the receiver run a check now.
    new NewsNotifyReceiver().onReceive(app, new Intent());
    Notification news = notification(17);
    // A match notification is posted after the news one, built from one match parsed out of a
    // small JSON string.
    LiveMatchNotify.showNotification(app, new Gson().fromJson(
        "{'data':[{'club_one':{'name':'Hà Nội FC'},'club_two':{'name':'Sài Gòn FC'}}]}", FixturesMatch.class).data.get(0));

    // Tapping the earlier news notification still opens its own item.
    WrapActivity item = (WrapActivity) Screens.tap(news);
    assertEquals(LATEST, item.getSupportActionBar().getTitle());
  }
}
