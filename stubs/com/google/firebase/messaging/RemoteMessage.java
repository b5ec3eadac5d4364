// Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase:firebase-messaging, served
// only from Google's repository, not used here). Only the members the project reads, plus a
// constructor so a message can be built by hand.
package com.google.firebase.messaging;

import android.net.Uri;

public class RemoteMessage {

    private final Notification notification;

    /** notification is null for a data-only message. */
    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;

        public Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}
