// Stand-in for the AdMob mediation adapter for Facebook Audience Network (not served): it carries extras only.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {

    public static class FacebookExtrasBundleBuilder {
        private boolean nativeAdChoicesIconExpandable;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
            nativeAdChoicesIconExpandable = expandable;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
            return extras;
        }
    }
}
