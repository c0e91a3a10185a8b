/*
 * Maps the tag "job_demo_tag" to a new NotificationJob; any other tag returns null, so this
 * creator builds no other job.
 */
package com.privonex.tidy.notifications;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.Job;

public class NotificationJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        switch (tag) {
            case "job_demo_tag":
                return new NotificationJob();
            default:
                return null;
        }
    }
}
