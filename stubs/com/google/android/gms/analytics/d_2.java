// Stand-in for Google Analytics for Android HitBuilders (not served).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** HitBuilders */
public class d_2 {

    /** HitBuilders.EventBuilder */
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<>();

        public a_2() {
            hit.put("&t", "event");
        }

        /** The event's one named field, kept as its action. */
        public a_2 a(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** build() */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
