// Stand-in for the AdMob mediation adapter for Facebook Audience Network (not served): it carries extras only.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {

    /** FacebookAdapter.FacebookExtrasBundleBuilder */
    public static class d_2 {
        private boolean nativeAdChoicesIconExpandable;

        /** setNativeAdChoicesIconExpandable(expandable) */
        public d_2 a(boolean expandable) {
            nativeAdChoicesIconExpandable = expandable;
            return this;
        }

        /** build() */
        public Bundle a() {
            Bundle extras = new Bundle();
            extras.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
            return extras;
        }
    }
}
