/*
 * Sets up the ad SDKs, crash reporting, analytics, the database, job scheduling and remote config
 * when the process starts. It also exposes itself and an analytics tracker through static members.
 * onCreate initializes the Audience Network SDK first and then returns early inside that SDK's ad
 * process. The rest of the setup therefore runs only in other processes. getTracker builds the
 * analytics tracker lazily and depends on onCreate having set analytics.
 */
package com.privonex.tidy.utils;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.privonex.tidy.R;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.notifications.NotificationJobCreator;

import io.fabric.sdk.android.Fabric;

public class ApplicationController extends MultiDexApplication {

    private static ApplicationController instance;
    private static Tracker tracker;
    private static GoogleAnalytics analytics;

    /**
     * Returns null until onCreate has reached the assignment below, and stays null in the ad
     * process.
     */
    public static synchronized ApplicationController getInstance() {
        return instance;
    }

    /**
     * synchronized, so concurrent first calls create only one shared Tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.c(true);
            tracker.b(true);
        }
        return tracker;
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Calling super keeps MultiDexApplication's own base-context setup.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

        // In the ad process, instance, analytics, the database and jobs are never set up.
        if (AudienceNetworkAds.isInAdsProcess(this)) return;

        MobileAds.initialize(this, getString(R.string.admob_id));


        Fabric.with(getApplicationContext(), new Crashlytics());

        // Assigned after the SDK initializers, so any code they trigger that calls getInstance()
        // sees null.
        instance = this;

        analytics = GoogleAnalytics.getInstance(this);
        DatabaseProvider.getInstance(this).initialize();

        JobManager.create(this).addJobCreator(new NotificationJobCreator());

        RemoteConfig.getInstance().fetchRemoteConfig();
    }

}
