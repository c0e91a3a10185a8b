/*
 * Test helper that acts as the user on the cleaning screen. It installs a host media store and
 * creates dated media files through it, launches the main activity through Host and waits for
 * cards, then finds views, folder rows and dialogs and sends synthetic touches. A test keeps one
 * instance and may call open() again to relaunch, which replaces activity while the store and
 * context stay. Views are looked up on the current activity, so every instance method except
 * media() needs open() first.
 */
package com.privonex.tidy.cleaning.organize;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The cleaning screen as the user meets it: media in the device store, the app launched, views touched. */
final class Screen {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Installed when the Screen is built, so media() works before any open().
     */
    final HostMediaStore store = HostMediaStore.install();
    ActivityMain activity;

    /** A file of the given size in the album (a folder under external storage), dated on that day at noon. */
    File media(String album, String name, int size, int year, int month, int day) throws IOException {
        // noon() returns milliseconds, so dividing by 1000 gives the seconds that store.create
        // takes.
        return store.create(album, name, size, noon(year, month, day) / 1000);
    }

    /** Noon of the day in this time zone, in whole seconds (as the media store keeps dates). */
    static long noon(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, so month - 1 lets callers pass 1 for January.
        date.set(year, month - 1, day, 12, 0, 0);
        // set() leaves the current millisecond field as it was. Dividing and then multiplying by
        // 1000 drops it, so 1583060400123 becomes 1583060400000.
        return date.getTimeInMillis() / 1000 * 1000;
    }

    static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Launches the app as the launcher does (intro and touch tip seen) and waits for the first cards. */
    Screen open() {
        activity = Host.launchMain(true).get();
        // Waiting for the folder list as well makes folderList() usable straight after open().
        Host.settleUntil(() -> cards() > 0 && view(R.id.foldersRecyclerView) != null);
        Host.settle(300);
        return this;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    void click(int id) {
        Host.click(view(id));
    }

    int cards() {
        return Host.cards(activity);
    }

    /** The name the info panel shows for the top card. */
    String shown() {
        return ((TextView) view(R.id.view_info_name)).getText().toString();
    }

    /** Waits until the stack holds that many cards and the info panel names the top one. */
    void showsCards(int count, String top) {
        // Both conditions must hold in the same check, so a right count with an old top card does
        // not pass.
        Host.settleUntil(() -> cards() == count && shown().equals(top));
    }

    RecyclerView folderList() {
        return view(R.id.foldersRecyclerView);
    }

    /** The folder names the organise list shows, top to bottom. */
    List<String> folders() {
        RecyclerView list = folderList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // every row must be on screen when this is called.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    View folderRow(String title) {
        RecyclerView list = folderList();
        // Only attached children are searched, so a folder scrolled out of view ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no folder row " + title);
    }

    static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Gives screen coordinates, the form drag() expects for its from and to points.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** A finger put on the view at one screen point, held, moved to another and lifted (raw positions are the screen's). */
    static void drag(View target, int[] from, int[] to, long holdMillis) {
        int[] origin = new int[2];
        target.getLocationOnScreen(origin);
        long down = SystemClock.uptimeMillis();
        touch(target, origin, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The time held before the first move. OrganizeTest passes 700 to reorder folders and 0 to
        // drag cards.
        Host.settle(holdMillis);
        for (int step = 1; step <= 12; step++) {
            // Twelve moves, and because the step is capped at 10 the last three repeat the end
            // point. At step 5 a move from 100 to 300 is at 200.
            touch(target, origin, down, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * Math.min(step, 10) / 10f,
                    from[1] + (to[1] - from[1]) * Math.min(step, 10) / 10f);
            Host.settle(50);
        }
        touch(target, origin, down, MotionEvent.ACTION_UP, to[0], to[1]);
        Host.settle(100);
    }

    private static void touch(View target, int[] origin, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // offsetLocation shifts only the local x and y, so the target sees view-relative points
        // while the raw values keep the screen point.
        event.offsetLocation(-origin[0], -origin[1]);
        target.dispatchTouchEvent(event);
        // Recycled right after dispatch, so the target must not hold on to the event.
        event.recycle();
    }

    static Dialog dialog() {
        // Returns the most recently created dialog, which may already be dismissed; callers check
        // isShowing where it matters.
        return ShadowDialog.getLatestDialog();
    }
}
