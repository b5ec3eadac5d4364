/*
 * Shows a system notification for each Firebase message that carries a notification payload, using
 * its title, body and optional image. onMessageReceived passes these fields to showNotification.
 * showNotification builds a notification that opens the app's launch activity and downloads the
 * image with downloadBitmap when a URL is present. It then creates the channel on Android O and
 * later and posts the notification under a fixed ID.
 */
package com.google.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.blankj.utilcode.util.IntentUtils;
import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override public void onMessageReceived(RemoteMessage message) {
        // Data-only messages have no notification part, so they produce no notification here.
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(),message.getNotification().getBody(),message.getNotification().getImageUrl());
        }
    }

    /**
     * Blocks until the whole image is read, so it must be called off the main thread. It returns
     * null on any exception, such as a bad URL or a network failure, and decodeStream may also
     * return null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both the success and failure paths, after try-with-resources has already
            // closed the stream.
            if (connection != null) connection.disconnect();
        }
    }

    public final void showNotification(String title , String body, Uri urlImage){
        Intent intent = IntentUtils.getLaunchAppIntent(this.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the PendingIntent can be sent only once; request code 0 is the same
        // for every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // The bitmap serves as both the expanded picture and the large icon. bigLargeIcon(null)
        // hides the large icon while expanded, so the image is not shown twice.
        if (urlImage != null){
            Bitmap bitmap = downloadBitmap(urlImage.toString());
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.bigPicture(bitmap);
            bigStyle.bigLargeIcon((Bitmap)null);

            notificationBuilder.setStyle(bigStyle);
            notificationBuilder.setLargeIcon(bitmap);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists does not fail, so this call is
            // repeated for every notification.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
