// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served): no ad process, no network.
package com.facebook.ads;

import android.content.Context;

/** AudienceNetworkAds */
public class f_2 {
    /** initialize(context): there is no ad network to set up. */
    public static void a(Context context) {
    }

    /** isInAdsProcess(context): the network's own ":adnw" process never runs here. */
    public static boolean b(Context context) {
        return false;
    }
}
