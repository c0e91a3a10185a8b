// Stand-in for Google Mobile Ads MobileAds (play-services-ads, not served): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
