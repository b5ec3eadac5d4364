/*
 * Feeds RemoteMessage notifications straight into MyFirebaseMessagingService.onMessageReceived and
 * reads the posted notification back from the shadow NotificationManager. A message with an image
 * URL is checked for its download request, picture, channel and tap intent. A picture that can't
 * be had must still leave the text posted, and a message with no notification part must post
 * nothing.
 */
package com.google.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A push message given to the messaging service becomes the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private StandInServer server;
  private MyFirebaseMessagingService service;
  private NotificationManager notifications;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    notifications = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * A null image is passed as a null Uri. The notification read back is the one with id 0, which
   * every test relies on.
   */
  private Notification receive(String image) {
    service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Trận cầu tối nay",
        "Đừng bỏ lỡ trận chung kết", image == null ? null : Uri.parse(image))));
    return shadowOf(notifications).getNotification(0);
  }

  @Test
  public void aMessageWithAPictureIsShownWithIt() {
    Notification shown = receive("http://data.portal.example/data/imgs/push/news.png");

    // The picture is fetched over the network, so its GET shows up in the request log.
    assertTrue(server.requests.contains("GET http://data.portal.example/data/imgs/push/news.png"));
    assertEquals("Trận cầu tối nay", shadowOf(shown).getContentTitle());
    assertEquals("Đừng bỏ lỡ trận chung kết", shadowOf(shown).getContentText());
    // The big picture is the decoded download, checked by its width of 48.
    assertEquals(48, ((android.graphics.Bitmap) shown.extras.get(Notification.EXTRA_PICTURE)).getWidth());
    assertEquals("default", shown.getChannelId());
    assertNotNull(notifications.getNotificationChannel("default"));
    // Tapping the notification opens a component in the app's own package.
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
        shadowOf(shown.contentIntent).getSavedIntent().getComponent().getPackageName());
  }

  @Test
  public void aMissingPictureOrNoneLeavesTheTextAlone() {
    // When the image URL gives no picture, the notification is still posted but carries no
    // EXTRA_PICTURE.
    assertNull(receive("http://data.portal.example/data/imgs/push/none.png").extras.get(Notification.EXTRA_PICTURE));
    assertEquals("Trận cầu tối nay", shadowOf(receive(null)).getContentTitle());
  }

  @Test
  public void aDataOnlyMessageShowsNothing() {
    // A null notification part models a data-only message, so the manager must stay empty.
    service.onMessageReceived(new RemoteMessage(null));
    assertEquals(0, shadowOf(notifications).size());
  }
}
