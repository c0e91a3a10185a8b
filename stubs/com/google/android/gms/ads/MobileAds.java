// Stand-in for Google Mobile Ads MobileAds (play-services-ads, not served): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    /** initialize(context, applicationId): the app id is kept; there is nothing else to start. */
    public static void a(Context context, String appId) {
        applicationId = appId;
    }
}
