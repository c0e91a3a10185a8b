// Stand-in for Firebase Remote Config FirebaseRemoteConfig (not served): values come from the app's XML defaults.
package com.google.firebase.e;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.c.g;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * FirebaseRemoteConfig. There is no config server here: the values are the defaults the app sets
 * from an XML resource (a defaultsMap of entry/key/value), and a fetch completes successfully with
 * nothing new, so every read answers the default, or 0 for a key that has none.
 */
public class a_2 {
    private static a_2 instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private f_2 settings = new f_2.a_2().a();

    private a_2(Context context) {
        this.context = context;
    }

    /** getInstance(): the instance of the running application, as the default Firebase app has. */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** setConfigSettings(settings) */
    public void a(f_2 settings) {
        this.settings = settings;
    }

    /** setDefaults(xmlResId) */
    public void a(int xmlResId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        values.put(key, value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the remote config defaults", e);
        } finally {
            parser.close();
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(values);
        }
    }

    /** getLong(key): the value as a long, 0 when the key has no value or is not a number. */
    public long a(String key) {
        String value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** getInfo() */
    public FirebaseRemoteConfigInfo b() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** activateFetched(): a fetch brings nothing new here, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** fetch(cacheExpirationSeconds): no server to ask, so it completes at once with nothing new. */
    public g<Void> a(long cacheExpirationSeconds) {
        return new g<>(true);
    }
}
