package com.privonex.tidy.screens;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.db.MediaRepository;
import com.privonex.tidy.dialogs.DialogAddFolder;
import com.privonex.tidy.dialogs.DialogInfo;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.dialogs.DialogIntroVideo;
import com.privonex.tidy.dialogs.DialogMoreFilter;
import com.privonex.tidy.dialogs.DialogMoreShare;
import com.privonex.tidy.dialogs.DialogTermsOfService;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.fragments.FragmentGOGoldScreen;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.fragments.FragmentPickMedia;
import com.privonex.tidy.fragments.FragmentSettings;
import com.privonex.tidy.fragments.FragmentSplashScreen;
import com.privonex.tidy.fragments.tutorials.FragmentTutorialTabHost;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * Issue 4: every screen and dialog opens from the app's own code, and the navigation rules of the
 * base library (start, startForResult, pop, back, the shown-again and first-load hooks) hold
 * inside ActivityMain.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private ActivityMain main;
    private File photo;

    /** Launches the app as the host does, past the tutorial and the touch overlay, with two photos. */
    private FragmentMediaCleaning launch() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        photo = store.create("DCIM/Camera", "a.jpg", 1000, 1600000000L);
        store.create("DCIM/Camera", "b.jpg", 2000, 1600000100L);
        main = Host.launchMain(true).get();
        Host.settleUntil(() -> main.getTopFragment() instanceof FragmentMediaCleaning
                && find(main.getTopFragment().getView(), "b.jpg") != null);
        return (FragmentMediaCleaning) main.getTopFragment();
    }

    /** Starts the fragment from the top one, as the app's screens do, and checks it took the top. */
    private <T extends BaseFragment> T open(T fragment) {
        BaseFragment below = main.getTopFragment();
        below.start(fragment);
        Host.settle(1500);
        assertSame(fragment, main.getTopFragment());
        assertTrue(fragment.isVisible());
        assertTrue(below.isHidden());
        assertSame(main.findViewById(R.id.contentPanel), fragment.getView().getParent());
        return fragment;
    }

    /** Marks the first photo dropped, then taps the logo, which starts the settings for a result. */
    private BaseFragment openSettingsAfterADrop(FragmentMediaCleaning cleaning) {
        new MediaRepository().updateAction(photo.getAbsolutePath(), 0);
        Host.settleUntil(() -> Host.action(photo) == 0);
        cleaning.getView().findViewById(R.id.tidyLogo).performClick();
        Host.settle(1000);
        assertTrue(main.getTopFragment() instanceof FragmentSettings);
        return main.getTopFragment();
    }

    private static String text(int id) {
        return getApplication().getString(id);
    }

    /** The shown TextView under root with exactly this text, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a user does: the touch goes to whatever view lies on top of it. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        Host.settle(500);
    }

    private static Dialog showing(Dialog dialog, String text) {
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
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup parent = (ViewGroup) c.getParent();
            for (int i = parent.indexOfChild(c) + 1; i < parent.getChildCount(); i++) {
                View s = parent.getChildAt(i);
                if (s.isShown() && s.getGlobalVisibleRect(other) && Rect.intersects(mine, other)) out.add(s);
            }
        }
        return out;
    }

    @Test
    public void everyScreenOpensInsideActivityMain() throws Exception {
        FragmentMediaCleaning cleaning = launch();
        assertSame(main.findViewById(R.id.contentPanel), cleaning.getView().getParent());
        TextView version = cleaning.getView().findViewById(R.id.v);
        assertEquals(text(R.string.version) + " 1.21", version.getText().toString());
        assertTrue(version.isShown());
        assertEquals(Collections.<View>emptyList(), covering(version));

        FragmentSettings settings = open(FragmentSettings.newInstance());
        RecyclerView rows = settings.getView().findViewById(R.id.recyclerView);
        assertEquals(15, rows.getAdapter().getItemCount());
        assertNotNull(find(rows, text(R.string.reset_tidy)));

        FragmentPickMedia media = open(FragmentPickMedia.newInstance(false));
        rows = media.getView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());

        FragmentPickMedia albums = open(FragmentPickMedia.newInstance(true));
        assertNotNull(find(albums.getView(), "Camera"));

        FragmentGOGoldScreen gold = open(FragmentGOGoldScreen.newInstance(null));
        TextView price = gold.getView().findViewById(R.id.price1);
        assertTrue(price.getText().toString(), price.getText().toString().endsWith(text(R.string.per_month)));
        TextView plan = gold.getView().findViewById(R.id.currentPrice);
        assertTrue(plan.getText().toString(), plan.getText().toString().contains(price.getText()));

        FragmentTutorialTabHost tutorial = open(FragmentTutorialTabHost.newInstance(true));
        ViewPager pager = tutorial.getView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(find(pager, text(R.string.tutorial_drop)));
        assertNotNull(find(tutorial.getView(), text(R.string.close)));

        // Nothing in the app starts the splash screen: it only has to build and inflate.
        FragmentSplashScreen splash = open(new FragmentSplashScreen());
        assertNotNull(find(splash.getView(), text(R.string.start_cleaning)));
        assertTrue(splash.getView().findViewById(R.id.start).isShown());
        showing(ShadowDialog.getLatestDialog(), text(R.string.access_media_library_reason));
    }

    @Test
    public void everyDialogOpensFromItsOwnConstructor() throws Exception {
        launch();
        View anchor = main.findViewById(R.id.filterButton);
        Dialog dialog = new DialogAddFolder(main);
        dialog.show();
        showing(dialog, text(R.string.label_create));
        assertTrue(dialog.findViewById(R.id.edit).isShown());

        dialog = new DialogInfo(main, "Saved");
        dialog.show();
        showing(dialog, "Saved");

        dialog = new DialogInfoActions(main, "Sure?", "Yes", "No", null);
        dialog.show();
        showing(showing(dialog, "Sure?"), "Yes");
        showing(dialog, "No");

        dialog = new DialogIntroVideo(main, null);
        dialog.show();
        showing(dialog, text(R.string.skip));
        assertTrue(dialog.findViewById(R.id.introVideoView).isShown());

        dialog = new DialogMoreFilter(main, FilterType.all, anchor, null);
        dialog.show();
        Host.settle(200);
        showing(dialog, text(R.string.all_the_media));
        assertEquals(8, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        dialog = new DialogMoreShare(main, anchor, null);
        dialog.show();
        Host.settle(200);
        showing(showing(dialog, text(R.string.share_the_media)), text(R.string.share_and_delete));

        dialog = new DialogTermsOfService(main, "Terms", "Agree", "Leave", null);
        dialog.show();
        showing(showing(dialog, "Terms"), text(R.string.label_accept_terms));
        assertTrue(dialog.findViewById(R.id.checkbox).isShown());
    }

    /** startForResult from the logo; the settings reset hands RESULT_OK back through setResult and close. */
    @Test
    public void resultOfAStartedScreenReachesItsCaller() throws Exception {
        FragmentMediaCleaning cleaning = launch();
        BaseFragment settings = openSettingsAfterADrop(cleaning);

        click(settings.getView(), text(R.string.reset_tidy));
        click(showing(ShadowDialog.getLatestDialog(), text(R.string.restart_activity)).getWindow().getDecorView(), text(R.string.continue_));
        Host.settle(1000);
        assertSame(cleaning, main.getTopFragment());
        assertTrue(cleaning.isVisible());
        assertFalse(settings.isAdded());
        assertEquals(2, Host.action(photo));
    }

    /**
     * Back pops a started screen (a cancelled result: nothing is reset), the one below is shown
     * again and gets onSupportVisible; a fragment's first load runs once, not again when shown again.
     */
    @Test
    public void backPopsAndTheScreenBelowIsShownAgain() throws Exception {
        FragmentMediaCleaning cleaning = launch();
        BaseFragment settings = openSettingsAfterADrop(cleaning);
        RecyclerView rows = settings.getView().findViewById(R.id.recyclerView);
        assertEquals(15, rows.getAdapter().getItemCount());

        click(settings.getView(), text(R.string.settings_tutorial));
        BaseFragment tutorial = main.getTopFragment();
        assertTrue(tutorial instanceof FragmentTutorialTabHost);
        assertTrue(settings.isHidden());
        click(tutorial.getView(), text(R.string.close));
        assertSame(settings, main.getTopFragment());
        assertTrue(settings.isVisible());
        assertFalse(tutorial.isAdded());
        assertEquals(15, rows.getAdapter().getItemCount());

        // The cleaning screen's onSupportVisible offers organize mode every third game.
        new AppPreferences().incrementTotalGames(getApplication());
        new AppPreferences().incrementTotalGames(getApplication());
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        Host.settle(1500);
        assertSame(cleaning, main.getTopFragment());
        assertTrue(cleaning.isVisible());
        assertFalse(settings.isAdded());
        assertFalse(main.isFinishing());
        showing(ShadowDialog.getLatestDialog(), text(R.string.try_tidy_gold));
        assertEquals(0, Host.action(photo));
    }
}
