// Stand-in for Google Mobile Ads NativeAdOptions (play-services-ads, not served).
package com.google.android.gms.ads.formats;

/** NativeAdOptions */
public class b_2 {
    private final int adChoicesPlacement;

    private b_2(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    /** NativeAdOptions.Builder */
    public static class a_2 {
        private int adChoicesPlacement;

        /** setAdChoicesPlacement(placement) */
        public a_2 b(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        /** build() */
        public b_2 a() {
            return new b_2(adChoicesPlacement);
        }
    }
}
