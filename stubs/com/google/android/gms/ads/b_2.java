// Stand-in for Google Mobile Ads AdLoader (play-services-ads, not served): it serves a placeholder native ad of its own.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdLoader for native ads. No ad network is reached: loadAd hands the native ad listener, on the
 * main thread, a placeholder ad whose texts are this stand-in's own; the ad reports its
 * impression and clicks to the AdListener.
 */
public class b_2 {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading;

    private b_2(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** isLoading() */
    public boolean a() {
        return loading;
    }

    /** loadAd(request) */
    public void a(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (nativeAdListener != null) {
                    nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adListener));
                }
            }
        });
    }

    /** AdLoader.Builder */
    public static class a_2 {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /** Builder(context, adUnitId) */
        public a_2(Context context, String adUnitId) {
        }

        /** forUnifiedNativeAd(listener) */
        public a_2 a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /** withAdListener(listener) */
        public a_2 a(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** withNativeAdOptions(options) */
        public a_2 a(NativeAdOptions options) {
            return this;
        }

        /** build() */
        public b_2 a() {
            return new b_2(nativeAdListener, adListener);
        }
    }
}
