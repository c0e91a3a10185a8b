// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served): no ad process, no network.
package com.facebook.ads;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/** AudienceNetworkAds */
public class f_2 {
    /** initialize(context): there is no ad network to set up. */
    public static void a(Context context) {
    }

    /** isInAdsProcess(context): whether this is the network's own ":adnw" process; it never runs here. */
    public static boolean b(Context context) {
        String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return processName != null && processName.endsWith(":adnw");
    }
}
