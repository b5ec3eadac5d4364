/*
 * Posts the single live-match notification. Its text names both clubs, and tapping it opens the
 * app's main activity, which is looked up by class name. The notification always uses the same id,
 * so each call replaces the earlier one instead of adding another.
 */
package com.google.android.tvsdk.extended.match;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

public class LiveMatchNotify {

    public static void showNotification(Context context, FixturesMatch.Datum match) {
        long when = System.currentTimeMillis();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Cancelling the fixed id first removes any earlier live notification before the new one
        // is posted under the same id.
        notificationManager.cancel(16012018);
        try {
            // The activity is found by name at run time; if no such class exists, the catch below
            // prints the trace and no notification is shown. CLEAR_TOP together with SINGLE_TOP
            // brings an existing instance forward instead of stacking a new one.
            Intent intent = new Intent(context, Class.forName("com.app.base.MainActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ARG_TYPE", 1);
            String contentText = context.getString(R.string.message_notify);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, LiveMatchNotify.class.getName());
            builder.setSmallIcon(R.drawable.ic_notification_large);
            builder.setAutoCancel(true);
            builder.setLargeIcon(SDKUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_notification_large)));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras on each call.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(context.getString(R.string.live));
            builder.setWhen(when);
            // The resource text is used as a format string; for clubs A and B it is filled with "A
            // vs B".
            builder.setContentText(String.format(contentText, match.clubOne.name + " vs " + match.clubTwo.name));
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            // Android 8+ drops a notification whose channel does not exist, so the builder's
            // channel is created here, where the code posts (creating it again changes nothing).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        LiveMatchNotify.class.getName(), context.getString(R.string.live), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Posting under the same id as the cancel above means this code shows at most one live
            // notification at a time.
            notificationManager.notify(16012018, builder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
