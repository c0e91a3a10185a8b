/*
 * A single eagerly created instance reads and writes strings in the private preferences file named
 * "preferences", printing and swallowing any exception.
 */
package com.obdafen.android_base_utility.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    private static SharedPreferenceHelper instance = new SharedPreferenceHelper();

    private SharedPreferenceHelper() {
    }

    public static SharedPreferenceHelper getInstance() {
        return instance;
    }

    public void putString(Context context, String key, String value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // apply updates the in-memory values at once and writes to disk in the background
            // without reporting failure.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(Context context, String key, String defaultValue) {
        // Returned as the empty string only when the read throws; a missing key yields
        // defaultValue.
        String value = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            value = sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
