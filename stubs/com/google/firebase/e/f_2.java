// Stand-in for Firebase Remote Config FirebaseRemoteConfigSettings (not served).
package com.google.firebase.e;

/** FirebaseRemoteConfigSettings */
public class f_2 {
    private final boolean developerModeEnabled;

    private f_2(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    /** isDeveloperModeEnabled() */
    public boolean a() {
        return developerModeEnabled;
    }

    /** FirebaseRemoteConfigSettings.Builder */
    public static class a_2 {
        private boolean developerModeEnabled;

        /** setDeveloperModeEnabled(enabled) */
        public a_2 a(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        /** build() */
        public f_2 a() {
            return new f_2(developerModeEnabled);
        }
    }
}
