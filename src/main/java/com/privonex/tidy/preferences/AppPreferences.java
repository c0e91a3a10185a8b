/*
 * Keeps the app's small persistent state in one shared-preferences helper: first-open and tip
 * flags, game and swipe counters, the current user and another object saved as Gson JSON, and date
 * stamps that limit prompts to once per day or week. Getters parse the stored strings, while
 * setters and several due checks write back, so isTodayCleanerDue, shouldShowWeeklyReminder and
 * isDailyNotificationDue change state when asked and return true once per period. Prompt checks
 * combine these counters with thresholds from RemoteConfig, and the gold check also reads the
 * current user through UserManager.
 */
package com.privonex.tidy.preferences;

import android.content.Context;

import com.android.billingclient.api.g;
import com.obdafen.android_base_utility.base.util.SharedPreferenceHelper;
import com.google.gson.Gson;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.models.User;
import com.privonex.tidy.user.UserManager;
import com.privonex.tidy.utils.DebugLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Every value is stored as a string: counters as decimal text read back with Integer.valueOf, and
 * flags as "0"/"1" (or "true"/"false" for notifications), with a missing key treated as the
 * default passed to getString.
 */
public class AppPreferences {
    /**
     * Returns false only on the call that finds the flag unset, and sets it then, so every later
     * call returns true.
     */
    public boolean checkAndMarkFirstOpen(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "first_open", "0").equals("1"))
            return true;

        SharedPreferenceHelper.getInstance().putString(context, "first_open", "1");
        return false;
    }

    public int getTotalGames(Context context) {
        return Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "total_games", "0"));
    }

    public void incrementTotalGames(Context context) {
        // Read, add one, write back as text; a missing key counts as 0, so the first call stores
        // 1.
        int totalGames = Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "total_games", "0")) + 1;
        SharedPreferenceHelper.getInstance().putString(context, "total_games", String.valueOf(totalGames));
    }

    public boolean shouldShowSwipeLeftInfo(Context context) {
        // True until markSwipedLeftInfoSeen stores "1"; any stored value other than "0" hides the
        // tip.
        if (SharedPreferenceHelper.getInstance().getString(context, "info_swiped_left", "0").equals("0"))
            return true;

        return false;
    }

    public void markSwipedLeftInfoSeen(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "info_swiped_left", "1");
    }

    public int getTotalSwipes(Context context) {
        return Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "total_swipes", "0"));
    }

    public void addSwipes(Context context, int amount) {
        // The amount is added to whatever is stored, so 10 stored plus an amount of 3 writes 13.
        int totalSwipes = Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "total_swipes", "0")) + amount;
        SharedPreferenceHelper.getInstance().putString(context, "total_swipes", String.valueOf(totalSwipes));
    }

    public int getOrganizeModeSwipes(Context context) {
        // Logs the same value that the next line returns, reading the key a second time.
        DebugLog.log("getNotGoldOrganizeModeSwipes", Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "organize_mode_swipes", "0")));
        return Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "organize_mode_swipes", "0"));
    }

    public void incrementOrganizeModeSwipes(Context context) {
        int totalSwipes = Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "organize_mode_swipes", "0")) + 1;
        SharedPreferenceHelper.getInstance().putString(context, "organize_mode_swipes", String.valueOf(totalSwipes));
    }

    public boolean shouldShowTouchInfo(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "info_touch", "0").equals("0"))
            return true;

        return false;
    }

    public void markTouchInfoSeen(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "info_touch", "1");
    }

    /**
     * Returns today's swipe count after this call. With no saved date, the default is today, so
     * the first call ever yields 1. On a later day the count restarts at 1, and the
     * purchase-ad flag is cleared.
     */
    public int updateTodaySwipes(Context context) {
        Date date = Calendar.getInstance().getTime();
        // Both dates go through day-month-year text, so each side is that day's midnight and the
        // time of day plays no part in the comparison.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String todayAsString = dateFormat.format(date);
        int totalSwipesToday = Integer.valueOf(SharedPreferenceHelper.getInstance().getString(context, "total_swipes_today", "0"));

        try {

            Date lastDateSaved = dateFormat.parse(SharedPreferenceHelper.getInstance().getString(context, "swipes_date_today", todayAsString));

            // Only a strictly later day resets the count; the same day, or a saved date ahead of
            // today after the clock moved back, takes the increment branch.
            if (dateFormat.parse(todayAsString).after(lastDateSaved)) {
                totalSwipesToday = 1;
                SharedPreferenceHelper.getInstance().putString(context, "total_swipes_today", String.valueOf(totalSwipesToday));
                setPurchaseAdShown(context, false);
            } else {
                totalSwipesToday = totalSwipesToday + 1;
                SharedPreferenceHelper.getInstance().putString(context, "total_swipes_today", String.valueOf(totalSwipesToday));
            }

            // Stamped on every successful pass, so the next call compares against today.
            SharedPreferenceHelper.getInstance().putString(context, "swipes_date_today", todayAsString);
        } catch (ParseException e) {
            // On a parse failure nothing is written and the count read before the try is returned
            // unchanged.
            e.printStackTrace();
        }

        return totalSwipesToday;
    }

    /**
     * Static, so once set it stays set for the rest of the process and the gold prompt shows at
     * most once per run.
     */
    static boolean promptShown;

    public boolean shouldShowGoldPrompt(Context context) {
        boolean showPrompt = false;
        boolean isGold = UserManager.getInstance().getUser(context).isGold();
        // goldScreenGames > 0 is checked before it is used as a divisor. With goldScreenGames 5, a
        // non-gold user at 5 or 10 total games gets true, unless the prompt already showed in this
        // process.
        if (!promptShown && RemoteConfig.getInstance().goldScreenGames > 0 && !isGold && getTotalGames(context) > 0 && getTotalGames(context) % RemoteConfig.getInstance().goldScreenGames == 0) {
            showPrompt = true;
            promptShown = true;
        }

        return showPrompt;
    }

    public void saveUser(Context context, User user) {
        SharedPreferenceHelper.getInstance().putString(context, "currentLoggedUser", new Gson().toJson(user));
    }

    public User getCurrentUser(Context context) {
        // With no saved user, the default is the JSON of a fresh User, so a new User instance
        // comes back.
        return new Gson().fromJson(SharedPreferenceHelper.getInstance().getString(context, "currentLoggedUser", new Gson().toJson(new User())), User.class);
    }

    public boolean isAppNotRated(Context context) {
        return SharedPreferenceHelper.getInstance().getString(context, "app_rated", "0").equals("0");
    }

    public void markAppRated(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "app_rated", "1");
    }

    public boolean didPlayOrganizeMode(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "did_play_organize_mode", "0").equals("1"))
            return true;
        else
            return false;
    }

    public void markOrganizeModePlayed(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "did_play_organize_mode", "1");
    }

    public boolean shouldShowFavoriteInfo(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "info_favorite", "0").equals("0"))
            return true;
        else
            return false;
    }

    public void markFavoriteInfoSeen(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "info_favorite", "1");
    }

    public void savePurchase(Context context, g purchase) {
        SharedPreferenceHelper.getInstance().putString(context, "purchaseObject", new Gson().toJson(purchase));
    }

    public g getPurchase(Context context) {
        // Unlike getCurrentUser, the default passed here is null rather than JSON text.
        return new Gson().fromJson(SharedPreferenceHelper.getInstance().getString(context, "purchaseObject", null), g.class);
    }

    public boolean isOrganizeModePromptDue(Context context) {
        // Due each time the swipe total is a positive multiple of unlockMsgSwipes, and only while
        // organize mode was never played; with unlockMsgSwipes 50 that is at 50, 100 and so on.
        return (!didPlayOrganizeMode(context) && getTotalSwipes(context) > 0 && getTotalSwipes(context) % RemoteConfig.getInstance().unlockMsgSwipes == 0);
    }

    public boolean isTryGoldPromptDue(Context context) {
        // There is no positive-count guard here, so with zero games and organize mode unplayed the
        // result is true, since 0 modulo any nonzero value is 0.
        return (!didPlayOrganizeMode(context) && getTotalGames(context) % RemoteConfig.getInstance().organizeModeGames == 0);
    }

    public boolean isTodayCleanerDue(Context context) {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String todayAsString = dateFormat.format(date);

        try {
            Date lastDateSaved = dateFormat.parse(SharedPreferenceHelper.getInstance().getString(context, "today_date_cleaned", todayAsString));

            //if it is another day
            DebugLog.log("today cleaner is todayAsString ", todayAsString);
            DebugLog.log("today cleaner is lastDateSaved ", SharedPreferenceHelper.getInstance().getString(context, "today_date_cleaned", todayAsString));
            // Today's date is stored before the comparison, so only the first call on a new day
            // returns true; later calls that day, and the very first call ever (default is today),
            // return false.
            SharedPreferenceHelper.getInstance().putString(context, "today_date_cleaned", todayAsString);
            if (dateFormat.parse(todayAsString).after(lastDateSaved)) {
                DebugLog.log("today cleaner is ", "TRUE");
                return true;
            }
        } catch (ParseException e) {
            // If parsing throws, nothing after it runs and the result is false.
            e.printStackTrace();
        }

        DebugLog.log("today cleaner is ", "False");
        return false;
    }

    public boolean shouldShowWeeklyReminder(Context context) {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String todayAsString = dateFormat.format(date);

        try {
            // The "0" default marks a first call; today is stored then, so the first reminder
            // comes only after a full week.
            if (SharedPreferenceHelper.getInstance().getString(context, "one_per_week", "0").equals("0"))
                SharedPreferenceHelper.getInstance().putString(context, "one_per_week", todayAsString);

            Date lastDateSaved = dateFormat.parse(SharedPreferenceHelper.getInstance().getString(context, "one_per_week", todayAsString));
            // The saved day parses to its midnight and is compared to the current time; toDays
            // truncates, so seven days and nine hours gives 7 and returns true, while six days and
            // 23 hours gives 6 and returns false.
            long diff = Calendar.getInstance().getTimeInMillis() - lastDateSaved.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            DebugLog.log("days",days+" lastDateSaved "+lastDateSaved);

            if (days >= 7) {
                // Restamping with today starts the next seven-day wait.
                SharedPreferenceHelper.getInstance().putString(context, "one_per_week", todayAsString);
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only the exact text "true" enables; the default keeps notifications on until
     * setNotificationsEnabled(false) stores "false".
     */
    public boolean areNotificationsEnabled(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "notifications", "true").equals("true"))
            return true;
        else
            return false;
    }

    public void setNotificationsEnabled(Context context, boolean enabled) {
        SharedPreferenceHelper.getInstance().putString(context, "notifications", String.valueOf(enabled));
    }


    public boolean shouldShowIntroVideo(Context context) {
        if (SharedPreferenceHelper.getInstance().getString(context, "intro_video", "0").equals("0"))
            return true;
        else
            return false;
    }

    public void markIntroVideoSeen(Context context) {
        SharedPreferenceHelper.getInstance().putString(context, "intro_video", "1");
    }

    /**
     * The action string is itself the preference key, so each distinct action keeps its own daily
     * stamp.
     */
    public boolean isDailyNotificationDue(Context context, String action) {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String todayAsString = dateFormat.format(date);
        Date lastDateSaved = null;
        try {
            // Only a stored value other than "0" is parsed; a missing key leaves lastDateSaved
            // null.
            if (!SharedPreferenceHelper.getInstance().getString(context, action, "0").equals("0"))
                lastDateSaved = dateFormat.parse(SharedPreferenceHelper.getInstance().getString(context, action, todayAsString));

            // The first call for this key stores today and returns true at once.
            if (lastDateSaved == null) {
                SharedPreferenceHelper.getInstance().putString(context, action, todayAsString);
                return true;
            } else {

                long diff = Calendar.getInstance().getTimeInMillis() - lastDateSaved.getTime();
                long days = TimeUnit.MILLISECONDS.toDays(diff);
                // Measured from the saved day's midnight, so a call at any time on the next day is
                // normally 24 hours or more later and passes.
                if (days >= 1) {
                    SharedPreferenceHelper.getInstance().putString(context, action, todayAsString);
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setPurchaseAdShown(Context context, boolean shown) {
        // Stored as "true" or "false"; updateTodaySwipes sets it to false when a new day starts.
        SharedPreferenceHelper.getInstance().putString(context, "info_purchase_ad", String.valueOf(shown));
    }

    public boolean isRatingPromptDue(Context context) {
        // All four must hold: swipes strictly above rateAppSwipes, at least one game, app not yet
        // rated, and the game total a multiple of popupGames; with popupGames 3 it fires at 3, 6,
        // 9 games.
        return (getTotalSwipes(context) > RemoteConfig.getInstance().rateAppSwipes && getTotalGames(context) > 0 && isAppNotRated(context) && getTotalGames(context) % RemoteConfig.getInstance().popupGames == 0);
    }


}
