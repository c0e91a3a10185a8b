package com.privonex.tidy.notifications;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.c_2;

public class NotificationJobCreator implements JobCreator {
    @Override
    public c_2 a(String s) {
        switch (s) {
            case "job_demo_tag":
                return new NotificationJob();
            default:
                return null;
        }
    }
}
