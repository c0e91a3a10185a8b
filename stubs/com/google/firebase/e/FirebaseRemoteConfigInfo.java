// Stand-in for Firebase Remote Config FirebaseRemoteConfigInfo (not served).
package com.google.firebase.e;

public class FirebaseRemoteConfigInfo {
    private final f_2 configSettings;

    FirebaseRemoteConfigInfo(f_2 configSettings) {
        this.configSettings = configSettings;
    }

    /** getConfigSettings() */
    public f_2 a() {
        return configSettings;
    }
}
