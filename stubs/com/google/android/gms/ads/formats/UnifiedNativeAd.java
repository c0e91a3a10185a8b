// Stand-in for Google Mobile Ads UnifiedNativeAd (play-services-ads, not served): a placeholder ad with texts of its own.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * UnifiedNativeAd as the AdLoader stand-in serves it. Its texts say that it stands in for an ad.
 * The first read of the headline is taken as the ad being shown (its impression); performClick
 * reports a click. Both go to the loader's AdListener.
 */
public class UnifiedNativeAd {
    private final AdListener adListener;
    private boolean impressionRecorded;

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        if (!impressionRecorded) {
            impressionRecorded = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
        return "Your ad here";
    }

    public String getBody() {
        return "No ad network is reached in this build: this card stands in for a native ad.";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
