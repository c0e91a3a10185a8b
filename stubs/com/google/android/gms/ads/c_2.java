// Stand-in for Google Mobile Ads AdRequest (play-services-ads, not served).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** AdRequest */
public class c_2 {
    private final Map<Class<?>, Bundle> networkExtras;

    private c_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** AdRequest.Builder */
    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** addNetworkExtrasBundle(adapterClass, extras) */
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        /** build() */
        public c_2 a() {
            return new c_2(new HashMap<>(networkExtras));
        }
    }
}
