/*
 * Two notification tests. The first launches the app with one image and pauses it. It then adds
 * newMediaCountForNotification images and runs the scheduled job through android-job's
 * JobProxy.Common with a PlatformJobService, expecting a new-media notification that reports that
 * count. The second feeds TidyFirebaseMessagingService a message with no body and then one with a
 * body. Only the second may post a notification, and tapping it must open ActivitySplash.
 */
package com.privonex.tidy.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.firebase.messaging.RemoteMessage;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivitySplash;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.remote_notifications.TidyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local reminders (android-job) and push messages become system notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static ShadowNotificationManager notifications() {
        // The Robolectric shadow records every notification posted, so the test can count and read
        // them.
        return shadowOf((NotificationManager) App.ctx().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void scheduledReminderPostsNewMediaNotification() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        store.create("DCIM/Camera", "a.jpg", 10, 1000);
        App.launch();
        // Pausing puts the app in the background before the job runs. Launch must have scheduled
        // exactly one request under job_demo_tag.
        App.controller.pause();
        List<JobRequest> requests = new ArrayList<>(JobManager.instance().getAllJobRequestsForTag("job_demo_tag"));
        assertEquals(1, requests.size());

        int threshold = RemoteConfig.getInstance().newMediaCountForNotification;
        // Exactly threshold new images are added, dated after the first one (2000 and up versus
        // 1000), so the notification's count equals threshold. For example, with threshold 5 the
        // expected text is new_media formatted with 5.
        for (int i = 0; i < threshold; i++) store.create("DCIM/Camera", "n" + i + ".jpg", 10, 2000 + i);
        // The low-storage reminder already went out today (so the free space of this machine's disk does not matter).
        new AppPreferences().isDailyNotificationDue(App.ctx(), "notif_low_storage");
        // The job runs as the platform's job service runs it.
        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
        // Built with the scheduled request's job id, so executeJobRequest runs that very request
        // the way the service would.
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), requests.get(0).getJobId());
        // The reminder job must answer RESCHEDULE, so it stays scheduled after running.
        assertEquals(Job.Result.RESCHEDULE, common.executeJobRequest(common.getPendingRequest(true, true), null));
        // The test waits rather than asserting at once, as the notification may be posted after
        // the job returns.
        Host.settleUntil(() -> notifications().size() > 0);
        assertEquals(String.format(App.ctx().getString(R.string.new_media), threshold),
                text(notifications().getAllNotifications().get(0)));
    }

    @Test
    public void pushMessagePostsNotificationAndDataOnlyMessageIsDropped() {
        TidyFirebaseMessagingService service = Robolectric.buildService(TidyFirebaseMessagingService.class).create().get();
        // A message with data but no body must post nothing.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("campaign", "weekly"), null));
        assertEquals(0, notifications().size());
        // The same data with a body must post exactly one notification whose text is that body.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("campaign", "weekly"), "Time to tidy up"));
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Time to tidy up", text(notification));
        // The notification's tap intent must target ActivitySplash, so opening it starts the app
        // from its splash activity.
        assertEquals(ActivitySplash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
