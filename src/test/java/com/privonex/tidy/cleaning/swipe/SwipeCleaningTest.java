/*
 * The tests create media m0 to mN-1 in DCIM/Camera with falling dates, so m0 is the top card, and
 * launch the cleaning screen through Host. A drag to x 10 drops the top card and a drag to x 310
 * keeps it. Each check compares the files on disk, the stack size, the name in the info panel and
 * the value Host.action gives for a file with the value each step leaves: 0 after a drop, 1 after
 * a keep, 2 after an undo or a cancelled drop, and -1 once a drop is final.
 */
package com.privonex.tidy.cleaning.swipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privonex.swipedismiss.ui.TinderStackLayout;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.dialogs.DialogMoreShare;
import com.privonex.tidy.dialogs.DialogTermsOfService;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The swipe screen as a user drives it: media put into the device's media store, the app launched
 * from its splash, cards swiped, tapped and undone, and the files, cards and texts checked.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeCleaningTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<File> media = new ArrayList<>();
    /**
     * Read by launch(). A test sets it to false before launching so the touch tip is not marked as
     * seen.
     */
    private boolean touchInfoSeen = true;
    /**
     * Kept so a test can drive the activity's lifecycle, as the pending-drop test does when it
     * destroys the screen.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;
    private TinderStackLayout stack;

    // ---- jobs ----

    @Test
    public void cardsLoadFromTheScan() throws IOException {
        launch(3);

        assertEquals(3, stack.getChildCount());
        RecyclerView gallery = main.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getItemCount());
        // m0 carries the latest date, 100000, so it is the top card and only the first gallery row
        // shows the triangle.
        assertEquals("m0.jpg", name());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.triangle).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.triangle).getVisibility());
    }

    @Test
    public void dropMovesTheFileToTheAppCache() throws IOException {
        launch(2);

        dropFirstTime();

        // A drop moves the file out of DCIM/Camera into the app's data folder, from where undo can
        // still bring it back.
        assertTrue(cached(media.get(0)).exists());
        assertFalse(media.get(0).exists());
        assertEquals(0, Host.action(media.get(0)));
        assertEquals(1, stack.getChildCount());
        assertEquals("m1.jpg", name());
        assertTrue(main.findViewById(R.id.undoButton).isEnabled());
    }

    @Test
    public void keepLeavesTheFileAndShowsTheNextCard() throws IOException {
        launch(2);

        keep();

        assertTrue(media.get(0).exists());
        assertFalse(cached(media.get(0)).exists());
        assertEquals(1, stack.getChildCount());
        // Keep moves no file but is recorded with its own value, 1, and can be undone.
        assertEquals(1, Host.action(media.get(0)));
        assertTrue(main.findViewById(R.id.undoButton).isEnabled());
    }

    @Test
    public void undoBringsBackTheLastCardAndFile() throws IOException {
        launch(2);
        dropFirstTime();

        Host.click(main.findViewById(R.id.undoButton));
        // Undoing a drop moves the file back and returns its card to the stack.
        Host.settleUntil(() -> media.get(0).exists() && stack.getChildCount() == 2);

        assertFalse(cached(media.get(0)).exists());
        assertEquals("m0.jpg", name());
        assertEquals(2, Host.action(media.get(0)));
        // After one undo the button is disabled, so only the last step can be undone.
        assertFalse(main.findViewById(R.id.undoButton).isEnabled());
    }

    @Test
    public void tapsAndThumbnailsMoveTheSelection() throws IOException {
        launch(3);

        tap(270); // the first tap opens the gallery (the card is 288 wide)
        assertEquals("m0.jpg", name());
        // A tap near the right edge moves forward one card and takes the shown card off the stack;
        // a tap near the left edge goes back and puts it on again.
        tap(270);
        assertEquals("m1.jpg", name());
        assertEquals(2, stack.getChildCount());
        tap(20);
        assertEquals("m0.jpg", name());
        assertEquals(3, stack.getChildCount());

        // Tapping the third thumbnail jumps to m2, leaving only that card on the stack.
        Host.click(row(2).findViewById(R.id.root));
        assertEquals("m2.jpg", name());
        assertEquals(1, stack.getChildCount());
    }

    @Test
    public void shareOpensAChooserAndShareAndDeleteDrops() throws IOException {
        launch(2);

        Host.click(main.findViewById(R.id.shareButton));
        // Row 0 shares the file and leaves it where it is.
        clickRow(dialog(DialogMoreShare.class), 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(media.get(0).exists());

        Host.click(main.findViewById(R.id.shareButton));
        clickRow(dialog(DialogMoreShare.class), 1);
        // Row 1 starts an activity for a result. RESULT_OK is fed back, and after yes in the
        // confirm dialog the file is dropped.
        Intent forResult = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(forResult, Activity.RESULT_OK, null);
        Host.settle(1200);
        Host.click(dialog(DialogInfoActions.class).findViewById(R.id.yes));
        Host.settleUntil(() -> cached(media.get(0)).exists() && !media.get(0).exists());
        assertEquals("m1.jpg", name());
    }

    @Test
    public void sliderShowsTodaysAndAllTimeFreedBytesAfterADrop() throws IOException {
        launch(2);
        dropFirstTime();

        // dragUp moves 80 px upward from the panel's middle, which opens the statistics layer.
        dragUp(main.findViewById(R.id.swipeBottomLayout));

        assertEquals(View.VISIBLE, main.findViewById(R.id.slidingLayer1).getVisibility());
        // m0 is 1024 * 3 = 3072 bytes, shown as 3 KB on both counters.
        Host.settleUntil(() -> "3 KB".equals(text(R.id.todayBytes)) && "3 KB".equals(text(R.id.totalBytes)));
    }

    @Test
    public void emptyStateOffersAResetThatReloadsTheCards() throws IOException {
        launch(1);
        // Keeping the only card empties the stack and brings up the reset offer.
        keep();

        assertEquals(0, stack.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noMediaText).getVisibility());
        Host.click(dialog(DialogInfoActions.class).findViewById(R.id.yes));

        Host.settleUntil(() -> stack.getChildCount() == 1);
        assertEquals("m0.jpg", name());
        assertEquals(View.GONE, main.findViewById(R.id.noMediaText).getVisibility());
    }

    // ---- rules ----

    @Test
    public void firstTouchShowsTheTutorialOnceAndHoldsTheCard() throws IOException {
        touchInfoSeen = false;
        launch(2);
        View tutorial = main.findViewById(R.id.tutorialView);

        // While the tip is unseen, a keep drag shows the tutorial and leaves both cards in place.
        drag(310);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals(2, stack.getChildCount());
        Host.click(tutorial.findViewById(R.id.rootInfo)); // too soon after it appeared
        assertEquals(View.VISIBLE, tutorial.getVisibility());

        Host.settle(2000);
        // After 2 s the tap closes the tutorial and the preference records it, so the next keep
        // works without it.
        Host.click(tutorial.findViewById(R.id.rootInfo));
        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(new AppPreferences().shouldShowTouchInfo(ctx));
        keep();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals(1, Host.action(media.get(0)));
    }

    @Test
    public void aShortDragOrADeclinedDropLeavesTheCard() throws IOException {
        launch(1);

        // 200 is only 40 px right of the 160 start, too short to count, so the card returns to x
        // 0.
        drag(200);
        Host.settle(400);
        assertEquals(0f, stack.getCurrentCard().getX(), 0.5f);
        assertEquals(1, stack.getChildCount());

        drag(10);
        Dialog terms = dialog(DialogTermsOfService.class);
        Host.click(terms.findViewById(R.id.yes)); // not ticked: nothing happens
        assertTrue(terms.isShowing());
        Host.click(terms.findViewById(R.id.cancel));
        Host.settle(400);
        assertFalse(terms.isShowing());
        assertEquals(0f, stack.getCurrentCard().getX(), 0.5f);
        assertTrue(media.get(0).exists());
        // Cancelling puts the card back and records the same value as an undo.
        assertEquals(2, Host.action(media.get(0)));

        drag(10); // the explanation comes again until it is approved
        assertTrue(dialog(DialogTermsOfService.class).isShowing());
    }

    @Test
    public void aNewDropOrLeavingTheScreenMakesThePendingDropFinal() throws IOException {
        launch(5);
        dropFirstTime();
        // The second drop makes the first final: m0's cached copy is deleted and Host.action gives
        // -1 for it.
        drag(10); // no explanation the second time
        Host.settleUntil(() -> cached(media.get(1)).exists() && !cached(media.get(0)).exists());
        assertEquals(-1, Host.action(media.get(0)));

        Host.click(main.findViewById(R.id.undoButton)); // the last drop is still undoable
        Host.settleUntil(() -> media.get(1).exists());
        assertFalse(media.get(0).exists());
        keep();
        drag(10); // the undone drop is no longer pending: its row stays
        Host.settleUntil(() -> cached(media.get(2)).exists());
        // m1 was kept after the undo, so its value is the keep's 1, untouched by the new drop.
        assertEquals(1, Host.action(media.get(1)));
        keep();
        Host.click(main.findViewById(R.id.undoButton)); // undoing a keep moves no file and leaves the pending drop
        Host.settleUntil(() -> stack.getChildCount() == 2 && name().equals("m3.jpg"));
        assertTrue(media.get(3).exists());
        assertFalse(cached(media.get(3)).exists());
        // m3, kept and then undone, now has the undo value of 2.
        assertEquals(2, Host.action(media.get(3)));

        // Tearing the activity down makes the pending drop of m2 final: its cached copy goes and
        // its value becomes -1. m1, which was kept, stays in place.
        controller.pause().stop().destroy();
        Host.settleUntil(() -> !cached(media.get(2)).exists() && Host.action(media.get(2)) == -1);
        assertTrue(media.get(1).exists());
    }

    @Test
    public void cardsComeInBatchesOfElevenAndEachSwipeAddsTheNext() throws IOException {
        launch(12);
        // launch passes min(count, 11) to Host, so 12 files give 11 cards.
        assertEquals(11, stack.getChildCount());

        keep();
        // After a keep the twelfth file fills the stack back up to 11.
        Host.settleUntil(() -> stack.getChildCount() == 11);
        RecyclerView gallery = main.findViewById(R.id.gallery);
        gallery.scrollToPosition(9);
        Host.settle(200);
        // With m0 gone, row 9 shows m10. Jumping there leaves only m10 and the appended m11 on the
        // stack.
        Host.click(row(9).findViewById(R.id.root));
        assertEquals("m10.jpg", name());
        assertEquals(2, stack.getChildCount()); // m10 and the added m11
    }

    @Test
    public void declinedResetOpensTheStatisticsAndUndoStillWorks() throws IOException {
        launch(1);
        dropFirstTime();

        // Declining the reset after the last card is dropped opens the statistics layer instead.
        Host.click(dialog(DialogInfoActions.class).findViewById(R.id.cancel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.slidingLayer1).getVisibility());

        Host.click(main.findViewById(R.id.undoButton)); // undo still brings the last card back
        Host.settleUntil(() -> media.get(0).exists() && stack.getChildCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.noMediaText).getVisibility());
        assertEquals("m0.jpg", name());
    }

    // ---- driving the screen ----

    private void launch(int count) throws IOException {
        HostMediaStore store = HostMediaStore.install();
        for (int i = 0; i < count; i++) {
            // Sizes grow from 3 KB for m0 (1024 * 3), and dates fall by one second per file, so m0
            // is the newest.
            media.add(store.create("DCIM/Camera", "m" + i + ".jpg", 1024 * (i + 3), 100000 - i));
        }
        new AppPreferences().markIntroVideoSeen(ctx); // past the intro; the touch tip as touchInfoSeen says
        // Capped at 11, the size of the first batch of cards.
        controller = Host.launchCleaning(touchInfoSeen, Math.min(count, 11));
        main = controller.get();
        stack = main.findViewById(R.id.tinderStack);
        // The first card's name appearing is the sign that the scan has loaded.
        Host.settleUntil(() -> name().equals("m0.jpg"));
    }

    private void touch(long down, int action, float x) {
        // Every touch goes to the stack at a fixed y of 200, with x in stack coordinates.
        stack.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 200, 0));
    }

    /** Drags the top card from the middle to x (stack coordinates) and lets go. */
    private void drag(float x) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 160);
        // The halfway move gives a two-step drag; for x = 10 it passes through 85.
        touch(down, MotionEvent.ACTION_MOVE, (160 + x) / 2);
        touch(down, MotionEvent.ACTION_MOVE, x);
        touch(down, MotionEvent.ACTION_UP, x);
        Host.settle(200);
    }

    private void tap(float x) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x);
        touch(down, MotionEvent.ACTION_UP, x);
        Host.settle(400);
    }

    private void dragUp(View panel) {
        long down = SystemClock.uptimeMillis();
        float y = panel.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100,
                    action == MotionEvent.ACTION_DOWN ? y : y - 80, 0));
        }
        Host.settle(200);
    }

    /** The first drop: swipe left, tick the explanation and continue, then wait for the move. */
    private void dropFirstTime() {
        // The current top file is found by counting the remaining cards from the end of media,
        // which holds only while every file still in play is on the stack. With 5 media and 5
        // cards this gives m0.
        File top = media.get(media.size() - stack.getChildCount());
        drag(10);
        Dialog terms = dialog(DialogTermsOfService.class);
        Host.click(terms.findViewById(R.id.checkbox));
        Host.click(terms.findViewById(R.id.yes));
        // Waits until the file has moved to the cache and its value reads 0.
        Host.settleUntil(() -> cached(top).exists() && !top.exists() && Host.action(top) == 0);
        Host.settle(200);
    }

    private void keep() {
        drag(310);
        // An enabled undo button is the sign that the swipe has been recorded.
        Host.settleUntil(() -> main.findViewById(R.id.undoButton).isEnabled());
        Host.settle(300);
    }

    private void clickRow(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Clicks the row's hover view directly with performClick, without going through
        // Host.click.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hover).performClick();
        Host.settle(200);
    }

    private Dialog dialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is of the expected class and still showing, so a
        // dismissed one is never used.
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    private View row(int position) {
        RecyclerView gallery = main.findViewById(R.id.gallery);
        return gallery.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name() {
        return text(R.id.view_info_name);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private File cached(File file) {
        // Dropped files sit in the app's external data folder under their own name, so this lookup
        // needs file names that are unique.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.privonex.tidy/" + file.getName());
    }
}
