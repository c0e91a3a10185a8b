/*
 * Robolectric test that launches ActivityMain on the cleaning screen with two stored images, then
 * checks screens that no user flow reaches: the version label, FragmentSplashScreen and
 * DialogIntroVideo. Helpers open fragments the way the app does and assert they take the top.
 * Other helpers find shown text in a view tree and list the views drawn over a given view. The
 * intro video is checked twice: online it shows within the screen width, and offline it runs its
 * handover action without ever showing.
 */
package com.privonex.tidy.screens;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.dialogs.DialogIntroVideo;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.fragments.FragmentSplashScreen;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the screens and dialogs that no job's test opens through the app (the version label,
 * the splash screen that nothing starts, the intro video) build and show inside ActivityMain;
 * offline, the intro video hands over without showing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Assigned at launch in the test and read by open, so open works only after the activity is
     * up.
     */
    private ActivityMain main;

    /** Starts the fragment from the top one, as the app's screens do, and checks it took the top. */
    private <T extends BaseFragment> T open(T fragment) {
        BaseFragment below = main.getTopFragment();
        // start is called on the current top fragment, which is how the app's own screens push the
        // next one.
        below.start(fragment);
        // The assertions run only after Host.settle, because the fragment is on top only once the
        // transaction that adds it has run.
        Host.settle(1500);
        assertSame(fragment, main.getTopFragment());
        assertTrue(fragment.isVisible());
        assertTrue(below.isHidden());
        // The fragment's root must sit directly in contentPanel, the same container the cleaning
        // screen is checked against.
        assertSame(main.findViewById(R.id.contentPanel), fragment.getView().getParent());
        return fragment;
    }

    private static String text(int id) {
        return getApplication().getString(id);
    }

    /** The shown TextView under root with exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Only shown TextViews count: isShown needs the view and all its ancestors visible, so
        // text inside a hidden fragment is not found. The match is exact on the whole text.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // The search is depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog showing(Dialog dialog, String text) {
        // The text argument also serves as the assertion message, so a failure names the text that
        // was missing.
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(text, find(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /** The shown views drawn after v (later siblings of v or of its parents) that overlap it. */
    private static List<View> covering(View v) {
        List<View> out = new ArrayList<>();
        Rect mine = new Rect();
        Rect other = new Rect();
        v.getGlobalVisibleRect(mine);
        // Walks from v up to the root. At each level, the siblings after the current view in child
        // order are drawn later. Those that are shown and whose screen rectangle intersects v's
        // could hide it.
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup parent = (ViewGroup) c.getParent();
            for (int i = parent.indexOfChild(c) + 1; i < parent.getChildCount(); i++) {
                View s = parent.getChildAt(i);
                // getGlobalVisibleRect returns false for a view with no visible area, which skips
                // it; when true it also fills other.
                if (s.isShown() && s.getGlobalVisibleRect(other) && Rect.intersects(mine, other)) out.add(s);
            }
        }
        return out;
    }

    @Test
    public void versionLabelSplashAndIntroVideoShowInsideActivityMain() throws Exception {
        // Two images in one album give the cleaning screen cards to show; dates are in seconds.
        HostMediaStore store = HostMediaStore.install();
        store.create("DCIM/Camera", "a.jpg", 1000, 1600000000L);
        store.create("DCIM/Camera", "b.jpg", 2000, 1600000100L);
        main = Host.launchCleaning(true, 2).get();
        FragmentMediaCleaning cleaning = (FragmentMediaCleaning) main.getTopFragment();
        assertSame(main.findViewById(R.id.contentPanel), cleaning.getView().getParent());
        TextView version = cleaning.getView().findViewById(R.id.v);
        // The expected text is the version resource string, a space, and 1.21.
        assertEquals(text(R.string.version) + " 1.21", version.getText().toString());
        assertTrue(version.isShown());
        // An empty list means no later-drawn, shown view overlaps the label, so it is not hidden
        // behind anything.
        assertEquals(Collections.<View>emptyList(), covering(version));

        // Nothing in the app starts the splash screen: it only has to build and inflate.
        FragmentSplashScreen splash = open(new FragmentSplashScreen());
        assertNotNull(find(splash.getView(), text(R.string.start_cleaning)));
        assertTrue(splash.getView().findViewById(R.id.start).isShown());
        // Opening the splash screen must also show a dialog giving the media library access
        // reason; getLatestDialog picks up that dialog.
        showing(ShadowDialog.getLatestDialog(), text(R.string.access_media_library_reason));

        // Only the splash screen opens the intro video.
        Dialog dialog = new DialogIntroVideo(main, null);
        dialog.show();
        showing(dialog, text(R.string.skip));
        assertTrue(dialog.findViewById(R.id.introVideoView).isShown());
        // the video frame stays inside the screen
        int screenWidth = getApplication().getResources().getDisplayMetrics().widthPixels;
        // The video view's height in pixels must be below the screen width in pixels.
        assertTrue(dialog.findViewById(R.id.introVideoView).getLayoutParams().height < screenWidth);

        // offline the dialog is never shown and hands over at once
        dialog.dismiss();
        // Clearing the active network makes the device report no connection before the second
        // dialog is created.
        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        final boolean[] finished = {false};
        Dialog offline = new DialogIntroVideo(main, () -> finished[0] = true);
        offline.show();
        // Asserted right after show with no settle, so the handover must happen inside show
        // itself.
        assertTrue(finished[0]);
        assertFalse(offline.isShowing());
    }
}
