package com.google.android.tvsdk.extended.match;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;

import unnamed.NotificationSender;
import unnamed.Notifications;

public class LiveMatchNotify {

    public static void showNotification(Context context, FixturesMatch.Datum match) {
        long mWhen = System.currentTimeMillis();
        NotificationSender notificationManager = NotificationSender.from(context);
        // The fixed id 16012018 is reused by show below, so each call replaces the previous
        // live-match notification instead of stacking.
        notificationManager.cancel(16012018);
        try {
            // The activity is looked up by name. If the class is absent, the exception is caught
            // below and no notification is shown.
            Class aClass = Class.forName("com.app.base.MainActivity");
            Intent intent2 = new Intent(context, aClass)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("ARG_TYPE", 1);
            String contentText = context.getString(R.string.message_notify);
            Notifications.Builder builder = new Notifications.Builder(context, LiveMatchNotify.class.getName());
            builder.setSmallIcon(R.drawable.ic_notification_large);
            builder.setAutoCancel(true);
            builder.setLargeIcon(SDKUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_notification_large)));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each call.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(context.getString(R.string.live));
            builder.setWhen(mWhen);
            // message_notify receives "home vs away" as its first format argument. Both teams must
            // be non-null.
            builder.setContentText(String.format(contentText, match.homeTeam.name + " vs " + match.awayTeam.name));
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            notificationManager.show(16012018, builder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
