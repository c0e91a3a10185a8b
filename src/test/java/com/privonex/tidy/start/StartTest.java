/*
 * Tests how the app starts, with the tutorial on a first start or the cleaning screen on a later
 * one, then the settings screen and the back button. setUp fills HostMediaStore with three files,
 * so the cleaning screen shows three cards, and each test launches ActivityMain through Host and
 * keeps it in main. The helpers top, label and row read the top fragment, the title text and a
 * settings row of that activity, so a test must launch it before calling them. The storage request
 * goes through PermissionActivity, which requestStorage starts and answers by hand. AppPreferences
 * is read back to check the intro flag and the notification setting.
 */
package com.privonex.tidy.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.fragments.FragmentSettings;
import com.privonex.tidy.fragments.tutorials.FragmentTutorialTabHost;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.preferences.AppPreferences;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the start of the app (tutorial or cleaning screen), settings and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Both storage permissions are granted or answered together; the tests treat having both as
     * storage allowed.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostMediaStore store = HostMediaStore.install();
        // Three files, a picture, another picture and a video, made 100 s apart; the checks for
        // three cards below count on exactly these.
        store.create("DCIM/Camera", "a.jpg", 1000, 1500000000L);
        store.create("DCIM/Camera", "b.png", 2000, 1500000100L);
        store.create("DCIM/Camera", "c.mp4", 3000, 1500000200L);
    }

    /**
     * getTopFragment is typed loosely, so callers compare with instanceof.
     */
    private Object top() {
        return main.getTopFragment();
    }

    /**
     * The same title view shows skip, start_cleaning or close on the tutorial, depending on page
     * and on how it was opened.
     */
    private String label() {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * only works for rows on screen and throws NullPointerException for the others.
     */
    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstStartShowsTutorialAndSkipOpensCleaning() {
        // Granting storage before launch lets the skip button open cleaning without the
        // explanation dialog.
        shadowOf(app).grantPermissions(STORAGE);
        main = Host.launchMain(false).get();
        assertTrue(top() instanceof FragmentTutorialTabHost);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The adapter has four pages, and the indicator holds one child per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        assertEquals(app.getString(R.string.skip), label());
        // The last page, index 3, turns the label into start_cleaning, and going back to page 1
        // turns it back to skip; each settle lets the page change reach the label.
        pager.setCurrentItem(3);
        Host.settle(300);
        assertEquals(app.getString(R.string.start_cleaning), label());
        pager.setCurrentItem(1);
        Host.settle(300);
        assertEquals(app.getString(R.string.skip), label());

        Host.click(main.findViewById(R.id.skipButton));
        Host.waitForCards(main, 3);
        // Reaching the cleaning screen clears the flag that shows the intro video.
        assertFalse(new AppPreferences().shouldShowIntroVideo(app));
    }

    /** Skip, continue in the explanation dialog, answer the system request. */
    private void requestStorage(int answer) {
        // Without storage, skip opens the DialogInfoActions explanation instead of leaving the
        // tutorial.
        Host.click(main.findViewById(R.id.skipButton));
        DialogInfoActions dialog = (DialogInfoActions) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.click(dialog.findViewById(R.id.yes));
        // Robolectric records started activities without running them, so the test takes the
        // intent and builds PermissionActivity from it itself.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // The grant is set before the result is delivered, so any permission check the app makes
        // on the result already sees it; a denial leaves both permissions missing.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(STORAGE);
        // The same answer is given for both permissions.
        permission.onRequestPermissionsResult(1, STORAGE, new int[]{answer, answer});
        Host.settle(500);
    }

    @Test
    public void firstStartWithoutStorageAsksStaysOnDenialOpensCleaningOnGrant() {
        main = Host.launchMain(false).get();
        // A denial keeps the tutorial on top and keeps the intro flag set, so skip can be pressed
        // again.
        requestStorage(PackageManager.PERMISSION_DENIED);
        assertTrue(top() instanceof FragmentTutorialTabHost);
        assertTrue(new AppPreferences().shouldShowIntroVideo(app));

        // After a denial, skip shows the dialog again and the system request is repeated; this
        // time a grant opens cleaning.
        requestStorage(PackageManager.PERMISSION_GRANTED);
        Host.waitForCards(main, 3);
        assertFalse(new AppPreferences().shouldShowIntroVideo(app));
    }

    @Test
    public void laterStartOpensCleaning() {
        main = Host.launchCleaning(true, 3).get();
        // No fragment was ever added under the tutorial's class name, so this start did not pass
        // through the tutorial at all.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(FragmentTutorialTabHost.class.getName()));
    }

    @Test
    public void settingsSavesResetsAndOpensTutorialAndLinks() {
        main = Host.launchCleaning(true, 3).get();
        // keep the top card: drag it far to the right and let go
        View card = ((ViewGroup) main.findViewById(R.id.tinderStack)).getChildAt(2);
        // All three events share downTime t; the move takes the card 200 px right, from x = 50 to
        // 250, and the up at the same place lets it go.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 50, 0));
        // Two cards left shows the kept card left the stack, which the reset below must bring
        // back.
        Host.waitForCards(main, 2);
        Host.click(main.findViewById(R.id.tidyLogo));
        assertTrue(top() instanceof FragmentSettings);

        // Row 0's checkbox turns notifications off, and the change is saved to preferences at
        // once.
        Host.click(row(0).findViewById(R.id.checkbox));
        assertFalse(new AppPreferences().areNotificationsEnabled(app));

        // Opened from settings, the tutorial's title button reads close, and pressing it returns
        // to settings instead of opening cleaning.
        Host.click(row(2).findViewById(R.id.hover));
        assertTrue(top() instanceof FragmentTutorialTabHost);
        assertEquals(app.getString(R.string.close), label());
        Host.click(main.findViewById(R.id.skipButton));
        assertTrue(top() instanceof FragmentSettings);

        Host.click(row(5).findViewById(R.id.hover));
        // The link is only recorded by Robolectric, not opened; the test checks its action and
        // address.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://app-site.example", link.getDataString());

        // Row 1 asks for confirmation first; after yes all three cards are back, including the one
        // kept above.
        Host.click(row(1).findViewById(R.id.hover));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Host.waitForCards(main, 3);
    }

    @Test
    public void backLeavesTheFirstTutorialAsksTwiceOnCleaningAndPopsElsewhere() {
        main = Host.launchMain(false).get();
        assertTrue(top() instanceof FragmentTutorialTabHost);
        // Back on the first-start tutorial finishes the activity instead of popping a fragment.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = Host.launchCleaning(true, 3).get();
        Host.click(main.findViewById(R.id.tidyLogo));
        Host.click(row(2).findViewById(R.id.hover));
        assertTrue(top() instanceof FragmentTutorialTabHost);
        main.onBackPressed();
        // Back from a tutorial opened in settings pops it and leaves settings on top.
        Host.settle(300);
        assertTrue(top() instanceof FragmentSettings);
        // Shown again, the cleaning screen gets onSupportVisible: every third game it offers organize mode.
        new AppPreferences().incrementTotalGames(app);
        // Two more games are counted before cleaning is shown again, so the offer dialog appears
        // on this return.
        new AppPreferences().incrementTotalGames(app);
        main.onBackPressed();
        // The 1500 ms settle lets the cleaning screen become visible and show the offer; no exit
        // toast has been shown yet.
        Host.settle(1500);
        assertTrue(top() instanceof FragmentMediaCleaning);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.try_tidy_gold),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        main.onBackPressed();
        // The first back on cleaning only shows the back_more_time toast and keeps the activity
        // open.
        assertEquals(app.getString(R.string.back_more_time), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 2100 ms lets the double-press window run out, so the next back counts as a first
        // press again: a second toast, still open.
        Host.settle(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A second press right after that one finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
