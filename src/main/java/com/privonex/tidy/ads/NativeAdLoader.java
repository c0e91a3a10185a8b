/*
 * Requests one unified native ad through the Google Mobile Ads AdLoader, with Facebook mediation
 * extras attached, and hands the result to a listener the caller supplies. Each loadAd call builds
 * a new AdLoader and stores it in the field. The loaded-ad callback later reads that field to
 * check isLoading, so a second loadAd before the first callback makes the check look at the newer
 * loader. Impressions are logged as an analytics event. Failures, clicks and closes trigger no app
 * action.
 */
package com.privonex.tidy.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.enums.AnalyticsEvent;

public class NativeAdLoader {
    private AdLoader adLoader;


    public NativeAdLoader() {
    }


    public void loadAd(Context context, OnAdLoadedListener listener) {

        // Extras for the Facebook mediation adapter that make its AdChoices icon expandable; they
        // reach the adapter through addNetworkExtrasBundle on the request below.
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(true)
                .build();

        // The ad unit id is read from the mutable static AppConstants.adMobUnitId at this moment,
        // so a later change to that field affects only later loads.
        adLoader = new AdLoader.Builder(context, AppConstants.adMobUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        if (nativeAd != null) {
                            // The listener is called only for a non-null ad, and only while
                            // adLoader.isLoading() returns false.
                            if (!adLoader.isLoading()) {
                                listener.onAdLoaded(nativeAd);
                            }
                        }
                    }
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        // Every impression logs user_did_see_advertizing by its enum name, using
                        // the context that was passed to loadAd.
                        AnalyticsTracker.getInstance().logEvent(context, AnalyticsEvent.user_did_see_advertizing.name());
                        super.onAdImpression();
                    }


                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                .build();


        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();

        // Starts an asynchronous load; the ad arrives only through the callbacks above, never as a
        // return value.
        adLoader.loadAd(request);
    }

    /**
     * Callers of loadAd implement this to receive the ad, which is passed only when it is non-null
     * and the loader reports no load in progress.
     */
    public interface OnAdLoadedListener {
        void onAdLoaded(UnifiedNativeAd nativeAd);

    }


}
