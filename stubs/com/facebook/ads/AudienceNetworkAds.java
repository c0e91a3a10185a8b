// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served): no ad process, no network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** There is no ad network to set up. */
    public static void initialize(Context context) {
    }

    /** The network's own ":adnw" process never runs here. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
