// Stand-in for Google Analytics for Android Tracker (not served): hits are kept in memory, nothing is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** One of the tracker's enable switches (which one the app's call cannot tell); not acted on. */
    public void b(boolean enabled) {
    }

    /** One of the tracker's enable switches (which one the app's call cannot tell); not acted on. */
    public void c(boolean enabled) {
    }

    /** The hit, with the tracking id, is recorded in memory. */
    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(hit);
        if (trackingId != null) {
            recorded.put("&tid", trackingId);
        }
        synchronized (sentHits) {
            sentHits.add(recorded);
        }
    }
}
