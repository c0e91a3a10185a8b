// Stand-in for Google Mobile Ads AdListener (play-services-ads, not served).
package com.google.android.gms.ads;

/** AdListener: the ad events the native ad loader stand-in reports. */
public abstract class a_2 {
    /** onAdClosed() */
    public void a() {
    }

    /** onAdFailedToLoad(errorCode) */
    public void a(int errorCode) {
    }

    /** onAdClicked() */
    public void e() {
    }

    /** onAdImpression() */
    public void f() {
    }
}
