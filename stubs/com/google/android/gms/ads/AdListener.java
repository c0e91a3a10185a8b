// Stand-in for Google Mobile Ads AdListener (play-services-ads, not served).
package com.google.android.gms.ads;

/** The ad events the native ad loader stand-in reports. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
