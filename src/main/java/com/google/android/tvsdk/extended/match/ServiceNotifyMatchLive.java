/*
 * Started service that posts the live-match notification for the match in its intent; it cannot be
 * bound, since onBind returns null.
 */
package com.google.android.tvsdk.extended.match;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceNotifyMatchLive extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction().equals("com.tvsdk.ACTION_SHOW_NOTIFY")) {
            FixturesMatch.Datum data = (FixturesMatch.Datum) intent.getSerializableExtra("arg_match");
            if (data != null) {
                LiveMatchNotify.showNotification(this, data);
            }
        }
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed, since such an intent would reach the getAction call above.
        return START_NOT_STICKY;
    }

}
