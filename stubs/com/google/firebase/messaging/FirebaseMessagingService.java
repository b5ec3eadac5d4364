// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging,
// served only from Google's repository, not used here). Only the members the project uses. No
// message ever arrives: nothing calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
