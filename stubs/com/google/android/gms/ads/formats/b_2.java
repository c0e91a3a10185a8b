// Stand-in for Google Mobile Ads NativeAdOptions (play-services-ads, not served).
package com.google.android.gms.ads.formats;

/** NativeAdOptions */
public class b_2 {

    private b_2() {
    }

    /** NativeAdOptions.Builder */
    public static class a_2 {

        /** setAdChoicesPlacement(placement): the stand-in ads show no AdChoices icon. */
        public a_2 b(int placement) {
            return this;
        }

        /** build() */
        public b_2 a() {
            return new b_2();
        }
    }
}
