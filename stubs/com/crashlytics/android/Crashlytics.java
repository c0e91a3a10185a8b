// Stand-in for Crashlytics (not served): it keeps no crash reports and sends nothing.
package com.crashlytics.android;

import android.content.Context;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    protected void onStart(Context context) {
        // Nothing to set up: crashes stay with the platform's own handler.
    }
}
