/*
 * Posts a news notification for one NewModel.Datum once Glide has loaded that item's image as a
 * bitmap. showNotification builds the request and attaches a listener, and only the listener's
 * success callback builds and posts the notification, so a failed image load posts nothing. The
 * notification opens com.app.base.MainActivity, resolved by name at run time, with the item and
 * ARG_TYPE 4 as extras. item.id is used both as the PendingIntent request code and as the
 * notification id, so a later call for the same id replaces the earlier notification.
 */
package com.google.android.tvsdk.extended.news;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NewsNotify {
    public static void showNotification(Context context, NewModel.Datum item) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap();
        requestBuilder.load(item.image);
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's default handling; nothing is built
                // or posted on this path.
                return false;
            }

            // Runs with the decoded bitmap on success; the false returned at the end lets Glide
            // still hand the bitmap to its target as usual.
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                long when = System.currentTimeMillis();
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                try {
                    // The activity is looked up by class name; if it does not exist,
                    // ClassNotFoundException is caught below and no notification appears.
                    Intent intent = new Intent(context, Class.forName("com.app.base.MainActivity"))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole item is the "data" extra, so NewModel.Datum must be a type
                    // putExtra accepts, such as Parcelable or Serializable.
                    intent.putExtra("data", item);
                    intent.putExtra("ARG_TYPE",4);
                    // With FLAG_UPDATE_CURRENT and item.id as request code, two items with the
                    // same id share one PendingIntent whose extras are replaced by the latest
                    // call, while different ids keep separate intents.
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, item.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The large notification drawable becomes a bitmap that stands in as the large
                    // icon when Glide hands over a null resource.
                    Bitmap icon = SDKUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_notification_large));
                    if (resource == null) {
                        resource = icon;
                    }
                    // The channel id is the name of this anonymous listener class, the same id
                    // given to the channel created below, so the two must stay equal.
                    NotificationCompat.Builder builderNotify = new NotificationCompat.Builder(context,
                            getClass().getName());
                    builderNotify.setSmallIcon(R.drawable.ic_notification_large);
                    builderNotify.setAutoCancel(true);
                    builderNotify.setLargeIcon(resource);

                    builderNotify.setContentIntent(pendingIntent);
                    builderNotify.setContentTitle(item.title);
                    // when is taken at the start of the callback, so the shown time is when the
                    // image finished loading, not when showNotification was called.
                    builderNotify.setWhen(when);
                    builderNotify.setContentText(item.desc);
                    builderNotify.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    builderNotify.setAutoCancel(true);
                    // Android 8+ drops a notification whose channel does not exist, so the builder's
                    // channel is created here, where the code posts (creating it again changes nothing).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(getClass().getName(),
                                context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setDescription(context.getString(R.string.channel_description));
                        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                    }
                    // Posting again with the same item.id updates the existing notification
                    // instead of adding a second one.
                    notificationManager.notify(item.id, builderNotify.build());
                } catch (Exception e) {
                    // Any failure while building or posting is only printed; the caller gets no
                    // signal of it.
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Starts the request; the listener, and with it the notification, runs only once it is
        // submitted
        requestBuilder.submit();
    }
}
