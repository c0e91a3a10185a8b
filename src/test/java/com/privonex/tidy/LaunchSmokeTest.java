package com.privonex.tidy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.activities.ActivitySplash;
import com.privonex.tidy.host.HostMediaScanner;
import com.privonex.tidy.host.HostMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaScanner.class)
public class LaunchSmokeTest {
    @Test
    public void launches() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        store.create("DCIM/Camera", "a.jpg", 1000, 1000);
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        dump(main.getWindow().getDecorView(), "");
    }
    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
