// Stand-in for Google Mobile Ads NativeAdOptions (play-services-ads, not served).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        /** The stand-in ads show no AdChoices icon. */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
