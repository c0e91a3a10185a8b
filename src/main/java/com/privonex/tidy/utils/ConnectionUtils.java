/*
 * Reports whether the device has an active network that is connected. A missing service or a
 * missing active network gives false rather than an exception.
 */
package com.privonex.tidy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public class ConnectionUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which is treated as not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
