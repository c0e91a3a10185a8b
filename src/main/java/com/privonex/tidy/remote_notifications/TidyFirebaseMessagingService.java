/*
 * Turns an incoming Firebase push message into a system notification that opens the splash screen
 * when tapped. onMessageReceived filters the messages and passes the notification body to
 * showNotification. showNotification builds the tap intent and the notification, creates the
 * channel on Android 8.0 and later, and then posts the notification.
 */
package com.privonex.tidy.remote_notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivitySplash;

public class TidyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The app name string serves as both the title and the channel id, so the builder and the
     * channel created below always use the same id.
     */
    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, ActivitySplash.class);
        // CLEAR_TOP brings an existing ActivitySplash in the task to the front and finishes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_tidypush)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setTicker(messageBody)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setWhen(0)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and creating one whose id already exists adds no second
        // channel, so this can run on every message. On those versions the channel's
        // IMPORTANCE_DEFAULT, not PRIORITY_MAX, governs how the notification is presented.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Tidy", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Because the id is always 0, each new message replaces the notification left from the
        // previous one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification is only shown when getData() is non-empty and getNotification() carries a notification; other messages are dropped here.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }
    }
}
