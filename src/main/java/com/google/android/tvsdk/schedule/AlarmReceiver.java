/*
 * Shows the reminder notification when the broadcast arrives. onReceive takes the alarm id from
 * the extra set by AlarmItemsManager.pendingIntent and looks it up among the stored alarms.
 * showNotification builds the notification on a channel named after this class and gives it a tap
 * action that launches the app.
 */
package com.google.android.tvsdk.schedule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.greendao.ApplicationModules;

/**
 * On a programme reminder that falls due (AlarmItemsManager.setAlarm), shows a notification with
 * the programme, its channel and start time, which opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extra the id is -1, which matches no stored alarm, so nothing is shown.
        long id = intent.getLongExtra("alarm_id", -1);
        // A reminder deleted since it was set is not shown.
        for (AlarmItem alarm : ApplicationModules.getInstance().getGreenDAOHelper().loadAlarms()) {
            if (alarm.getId() == id) {
                showNotification(context, alarm);
            }
        }
    }

    public static void showNotification(Context context, AlarmItem alarm) {
        // The app's launcher intent, so a tap opens the app at its start screen.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The channel id must equal the one created below, or Android 8 and later drops the
        // notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AlarmReceiver.class.getName());
        builder.setSmallIcon(R.drawable.ic_notification_large);
        builder.setContentTitle(alarm.getProgramName());
        builder.setContentText(alarm.getChannelName() + " - " + alarm.getStartOn());
        // The alarm id as request code gives each reminder its own tap intent, so
        // FLAG_UPDATE_CURRENT does not overwrite another reminder's intent.
        builder.setContentIntent(PendingIntent.getActivity(context, alarm.getId().intValue(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        // Android 8+ drops a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id leaves it in place, so calling
            // this on every reminder is harmless.
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    AlarmReceiver.class.getName(), context.getString(R.string.alarm), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The alarm id is also the notification id, so showing the same reminder again replaces
        // its notification instead of adding a second one.
        NotificationManagerCompat.from(context).notify(alarm.getId().intValue(), builder.build());
    }
}
