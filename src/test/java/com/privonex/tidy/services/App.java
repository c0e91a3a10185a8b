/*
 * Shared helpers for the services tests. launch gives the device an id, starts ActivityMain
 * through Host, and keeps the controller so tests can pause, stop or destroy the activity. keep
 * swipes cards the way a user would. deviceId and controller are static and written by device and
 * launch, so they always describe the most recent launch.
 */
package com.privonex.tidy.services;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

import com.privonex.swipedismiss.event.CardMovedEvent;
import com.privonex.swipedismiss.model.SwipeAction;
import com.privonex.swipedismiss.ui.TinderCardView;
import com.privonex.swipedismiss.ui.TinderStackLayout;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does (intro and touch tip already seen) and acts as its user. */
final class App {

    /** The device id of this test's app: unique, as the local server outlives a test. */
    static String deviceId;
    static ActivityController<ActivityMain> controller;

    private App() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives this test's device its id (once per test) and returns it. */
    static String device() {
        // ANDROID_ID is written only while it is unset, so later calls within a test reuse the
        // first id.
        if (Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            deviceId = "t6-" + System.nanoTime();
            Settings.Secure.putString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        }
        return deviceId;
    }

    static ActivityMain launch() {
        device();
        // The controller is kept so tests can drive the lifecycle, for example destroying the
        // activity and launching again to restart the app.
        controller = Host.launchMain(true);
        Host.settle(1000);
        return controller.get();
    }

    static int logo(Activity main) {
        // Returns the resource id the logo's drawable was created from, so tests can compare it
        // with R.drawable ids such as navigation_logo and navigation_logo_gold.
        return shadowOf(((ImageView) main.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId();
    }

    /** Swipes the top card right, as the card reports a release past its right edge. */
    static void keep(final TinderStackLayout stack) {
        final TinderCardView top = stack.getCurrentCard();
        CardMovedEvent event = new CardMovedEvent();
        event.setAction(SwipeAction.right);
        // The event is dispatched straight to the stack, skipping touch handling.
        stack.dispatchEvent(event);
        // Waits until a different card object is on top; the comparison is by identity. It then
        // settles a little longer so any follow-up work can run.
        Host.settleUntil(() -> stack.getCurrentCard() != top);
        Host.settle(300);
    }
}
