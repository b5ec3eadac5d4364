/*
 * Receives a broadcast that carries a match under "arg_match" and hands it to
 * ServiceNotifyMatchLive to post the live notification, but only when the app is not in the
 * foreground.
 */
package com.google.android.tvsdk.extended.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.utils.MyUtils;

public class LiveAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FixturesMatch.Datum data = (FixturesMatch.Datum) intent.getSerializableExtra("arg_match");
        if (data != null) {
            // A user who is already in the app gets no notification. The action string set below
            // must match the one the service checks, or nothing is shown.
            if (!MyUtils.isAppInForeground()) {
                Intent serviceIntent = new Intent(context, ServiceNotifyMatchLive.class);
                serviceIntent.setAction("com.tvsdk.ACTION_SHOW_NOTIFY");
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                serviceIntent.putExtra("arg_match", data);
                context.startService(serviceIntent);
            }
        }
    }
}
