// Stand-in for Google Mobile Ads AdRequest (play-services-ads, not served).
package com.google.android.gms.ads;

import android.os.Bundle;

/** AdRequest */
public class c_2 {

    private c_2() {
    }

    /** AdRequest.Builder */
    public static class a_2 {

        /** addNetworkExtrasBundle(adapterClass, extras): no ad network reads them here. */
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        /** build() */
        public c_2 a() {
            return new c_2();
        }
    }
}
