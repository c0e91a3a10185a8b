/*
 * Keeps app tuning numbers (swipe, game and notification thresholds) as public int fields on one
 * eagerly created instance, and refreshes them from Firebase Remote Config. The constructor
 * configures the Firebase instance and registers the XML defaults. fetchRemoteConfig fetches and
 * activates values, then copies each key into its field. Until a fetch succeeds, the fields hold
 * their initializer values rather than the XML defaults, because the copy runs only on success.
 */
package com.privonex.tidy.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privonex.tidy.R;

/**
 * RemoteConfig is a singleton class for obtaining remote config value.
 */

public class RemoteConfig {
    /**
     * Obtained once in the constructor; both the fetch and the later reads of values go through
     * it.
     */
    private FirebaseRemoteConfig remoteConfig;


    /**
     * instance of class (singleton)
     */
    private static final RemoteConfig instance = new RemoteConfig();

    /**
     * default values
     */
    public int notificationPopupSwipes = 15;
    public int advertisingSwipes = 5;
    public int advertisingSwipesAfterDailyLimit = 20;
    public int dailyLimitAdvertiseSwipes = 30;
    public int rateAppSwipes = 60;
    public int popupGames = 5;
    public int newMediaCountForNotification = 50;
    public int timerCheckIntervalSeconds = 30000;
    public int notificationFireDays = 5;
    public int notificationFireHour = 21;
    public int organizeModeTapsNotGold = 10;
    public int organizeModeGames = 3;
    public int unlockMsgSwipes = 35;
    public int goldScreenGames = 6;
    public int freeSpacePercentForNotification = 10;

    /**
     * Returns the single instance built at class load, which calls
     * FirebaseRemoteConfig.getInstance, so Firebase must already be initialised when this class is
     * first used.
     */
    public static RemoteConfig getInstance() {
        return instance;
    }

    /**
     * private constructor, for singleton use
     */
    private RemoteConfig() {
        // get remote config instance
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // configure instance
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false) // is debug
                .build()
        );

        // set default values
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

    }

    /**
     * Copies every active key into its field with getLong and a narrowing cast; a remote value
     * outside int range keeps only its low 32 bits.
     */
    private void applyFetchedValues() {
        notificationPopupSwipes = (int) remoteConfig.getLong("swipes_to_display_notification_popup");
        advertisingSwipes = (int) remoteConfig.getLong("swipes_to_display_advertising");
        advertisingSwipesAfterDailyLimit = (int) remoteConfig.getLong("swipes_to_display_advertising_after_daily_limit");
        dailyLimitAdvertiseSwipes = (int) remoteConfig.getLong("daily_limit_advertise_swipes");
        rateAppSwipes = (int) remoteConfig.getLong("swipes_to_display_rate_app");
        popupGames = (int) remoteConfig.getLong("games_to_display_popup");
        newMediaCountForNotification = (int) remoteConfig.getLong("new_media_count_for_notification");
        timerCheckIntervalSeconds = (int) remoteConfig.getLong("seconds_between_timer_check");
        notificationFireDays = (int) remoteConfig.getLong("days_until_notification_fire");
        notificationFireHour = (int) remoteConfig.getLong("hour_of_notification_fire");
        organizeModeTapsNotGold = (int) remoteConfig.getLong("taps_of_organize_mode_not_gold_account");
        organizeModeGames = (int) remoteConfig.getLong("games_to_display_organize_mode");
        unlockMsgSwipes = (int) remoteConfig.getLong("swipes_to_display_unlock_msg");
        goldScreenGames = (int) remoteConfig.getLong("games_to_display_gold_screen");
        freeSpacePercentForNotification = (int) remoteConfig.getLong("percent_free_space_for_notification");
    }

    /**
     * fetch values from remote
     */
    public void fetchRemoteConfig() {
        // no caching in developer mode
        long cacheExpiration = 43200; // 12 hour in seconds.
        // The constructor sets developer mode to false, so unless that setting changes, the fetch
        // uses 43200 seconds and a call within 12 hours of the last fetch is served from cache.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // The fetch is asynchronous, so code that reads the fields right after this call still
        // sees the old values until the completion callback runs.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // check if fetching was successful
                        if (task.isSuccessful()) {
                            // values are fetched, now activate and apply them
                            remoteConfig.activateFetched();
                            // This runs after activateFetched so that getLong returns the newly
                            // fetched values instead of the previously active set. A failed task
                            // leaves every field unchanged.
                            applyFetchedValues();
                        }
                    }
                });
    }

}
