// Stand-in for Google Mobile Ads MobileAds (play-services-ads, not served): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** initialize(context, applicationId): there is nothing to start. */
    public static void a(Context context, String appId) {
    }
}
