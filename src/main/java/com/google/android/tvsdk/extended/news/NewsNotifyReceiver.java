/*
 * Drives periodic news fetching from broadcasts. onReceive does nothing unless the push_news
 * preference is true. When it is, a boot-completed broadcast also creates the notification channel
 * and schedules a repeating alarm that targets this receiver, and then, for any broadcast, the
 * news fetch runs unless the app is in the foreground. The alarm's broadcasts carry no action, so
 * they skip the setup and go straight to the fetch check.
 */
package com.google.android.tvsdk.extended.news;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.MyUtils;

import com.blankj.utilcode.util.SPUtils;

public class NewsNotifyReceiver extends BroadcastReceiver {
    /**
     * Serves as both the first delay and the repeat interval of the alarm.
     */
    private static final long TIME_REPEATING = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    /**
     * A fixed request code with the same intent yields the same PendingIntent each time, so a new
     * setRepeating call replaces the earlier alarm rather than adding another.
     */
    private static final int REQUEST_CODE = 0;

    public final void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, NewsNotifyReceiver.class), 0);

        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; the first broadcast comes
        // fifteen minutes after scheduling, then every fifteen minutes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + TIME_REPEATING,
                TIME_REPEATING, pendingIntent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a default argument this lookup yields false for a missing key, so nothing runs
        // until push_news has been stored as true.
        if (SPUtils.getInstance().getBoolean("push_news"))
        {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                createNotificationChannel(context);
                scheduleAlarm(context);
            }
            // The fetch is skipped while the app is in the foreground.
            if (!MyUtils.isAppInForeground()) {
                SDKUtils.fetchNewsNotify(context);
            }
        }
    }

    public final void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on Android 8.0 or higher (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id is this receiver's class name.
            NotificationChannel channel = new NotificationChannel(NewsNotifyReceiver.class.getName(), name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
