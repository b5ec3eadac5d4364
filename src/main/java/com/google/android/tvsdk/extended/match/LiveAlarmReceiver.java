package com.google.android.tvsdk.extended.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.utils.MyUtils;

/**
 * On an alarm for a match, starts the notification service, but only while the app is not in the
 * foreground.
 */
public class LiveAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FixturesMatch.Datum data = (FixturesMatch.Datum) intent.getSerializableExtra("arg_match");
        // Broadcasts without an "arg_match" extra are ignored.
        if (data != null) {
            if (!MyUtils.isAppInForeground()) {
                Intent intent2 = new Intent(context, ServiceNotifyMatchLive.class);
                intent2.setAction("com.tvsdk.ACTION_SHOW_NOTIFY");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("arg_match", data);
                context.startService(intent2);
            }
        }
    }
}
