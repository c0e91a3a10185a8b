/*
 * Runs as a scheduled background job that decides which reminder notifications to post. Each run
 * starts checkForNotifications and returns RESCHEDULE at once, so the checks finish asynchronously
 * after onRunJob returns. Media is loaded on a background task and compared with the stored media
 * list, and up to three messages (new media, weekly reminder, low storage) are posted through
 * showNotification. AppPreferences enforces the daily and weekly limits, and the thresholds come
 * from RemoteConfig.
 */
package com.privonex.tidy.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.evernote.android.job.Job;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.activities.ActivitySplash;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.utils.DebugLog;
import com.privonex.tidy.utils.loader.BackgroundTask;
import com.privonex.tidy.utils.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationJob extends Job {

    /**
     * Oreo and later use the channel variant. Older versions build a silent notification that
     * opens ActivityMain, and FLAG_CANCEL_CURRENT replaces any earlier pending intent for request
     * code 0.
     */
    private void showNotification(String message){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(message);
        } else {
            Intent notificationIntent = new Intent(getContext(), ActivityMain.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification notification = new NotificationCompat.Builder(getContext(), "job_demo_tag")
                    .setContentTitle(getContext().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setTicker(message)
                    .setChannelId("job_demo_tag")
                    .setSound(null)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_stat_tidypush)
                    .setShowWhen(true)
                    .setColor(Color.GREEN)
                    .setLocalOnly(true)
                    .build();


            // A fresh random id on each call makes successive notifications stack instead of
            // replacing each other.
            NotificationManagerCompat.from(getContext()).notify(new Random()
                    .nextInt(), notification);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void showChannelNotification(String message) {

        // This path opens ActivitySplash with CLEAR_TOP instead, and the one-shot pending intent
        // can be sent only once.
        Intent intent = new Intent(getContext(), ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The channel id is the app-name string, so it differs from the "job_demo_tag" id used on
        // older versions.
        String channelId = getContext().getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getContext(), channelId)
                        .setSmallIcon(R.drawable.ic_stat_tidypush)
                        .setContentTitle(getContext().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setWhen(0)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSound(defaultSoundUri)
                        .setLocalOnly(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android keeps one channel per id, so creating it on every call reuses the existing
            // channel rather than adding another.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Tidy",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }

    private void checkForNotifications(){

        MediaLoader mediaLoader = new MediaLoader();
        // Filled on the background thread and read in onComplete, which relies on onComplete
        // running after the runnable has finished.
        List<MediaModel> mediaList = new ArrayList<>();

        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                mediaList.addAll(mediaLoader.loadMedia(getContext()));
            }
        }, new BackgroundTask.Callback() {
            @Override
            public void onComplete() {
                DatabaseProvider.getMediaRepository().getAll()
                        .subscribe(new SingleObserver<List<MediaModel>>() {
                            // Repository errors are dropped, so no notification is posted on that
                            // run.
                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onSuccess(List<MediaModel> storedMedia) {
                                AppPreferences preferences = new AppPreferences();

                                DebugLog.log("mediaRealms.size()", mediaList.size()+ " realmController.getAllMedia() "+storedMedia.size());

                                // Fires when the device holds at least the configured number of
                                // media more than are stored, e.g. 130 loaded against 120 stored
                                // with a threshold of 10. The message quotes the threshold, not
                                // the actual difference, and the daily check runs only when the
                                // count test passes.
                                if (mediaList.size() - storedMedia.size() >= RemoteConfig.getInstance().newMediaCountForNotification
                                        && preferences.isDailyNotificationDue(getContext(), "notif_new_media")) {

                                    showNotification(String.format(getContext().getString(R.string.new_media), RemoteConfig.getInstance().newMediaCountForNotification));
                                }
                                // Checked independently of the other two, so one run can post
                                // several notifications.
                                if (preferences.shouldShowWeeklyReminder(getContext())){
                                    showNotification(getContext().getString(R.string.one_week));
                                }

                                // Free space as a percent of total, both in MB: 2048 free of 32768
                                // total gives 6.25, which notifies when the configured percent is
                                // above that. With zero free and zero total the ratio is NaN, and
                                // the comparison is false.
                                if ((Environment.getExternalStorageDirectory().getFreeSpace() / (1024.0f * 1024.0f)) / (Environment.getExternalStorageDirectory().getTotalSpace() / (1024.0f * 1024.0f)) * 100 < RemoteConfig.getInstance().freeSpacePercentForNotification
                                        && preferences.isDailyNotificationDue(getContext(), "notif_low_storage")) {

                                    showNotification(getContext().getString(R.string.low_space));
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }
                        });
            }
        }, getContext(), null).execute();
    }

    @Override
    protected void onReschedule(int newJobId) {
        super.onReschedule(newJobId);
    }

    @NonNull
    @Override
    protected Job.Result onRunJob(@NonNull Job.Params params) {
        checkForNotifications();
        return Job.Result.RESCHEDULE;
    }
}
