/*
 * Checks the media data layer against a fake media store: each test creates files in the store,
 * scans them into the repository, then checks what the filters, swipe actions, folder order, file
 * moves, counters and daily preferences yield. The store is installed fresh before every test, so
 * a test sees only the files it creates. The helpers scan, swipe, names and assertCounted wrap the
 * asynchronous repository calls in Host.await or Host.settleUntil, so an assertion runs only after
 * the background work and main-looper callbacks it depends on have finished. A scan must come
 * before any filter or move, because the moves take the MediaModel objects the scan returned.
 */
package com.privonex.tidy.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.obdafen.android_base_utility.base.util.SharedPreferenceHelper;
import com.privonex.tidy.R;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.db.MediaRepository;
import com.privonex.tidy.db.dao.FolderRepository;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.enums.StatsPeriod;
import com.privonex.tidy.enums.SwipeAction;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.keep_drop_views.KeepDropView;
import com.privonex.tidy.models.Counter;
import com.privonex.tidy.models.Filter;
import com.privonex.tidy.models.Folder;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.utils.loader.MediaFileHelper;
import com.privonex.tidy.utils.loader.MediaLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue 3, the data layer: the scan in the "TidyDb" database and its filters, swipe actions,
 * folders, the file moves of drop/keep/favourite with their counters, and the daily preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Seconds in a day: create takes times in seconds, so 1000 * DAY is day 1000, and the period
     * filter multiplies by 1000 again to build millisecond Dates.
     */
    private static final long DAY = 86400L;

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MediaRepository db = new MediaRepository();
    private final MediaFileHelper files = new MediaFileHelper();
    private final String ext = Environment.getExternalStorageDirectory().getPath();
    /**
     * The folder a drop lands in and an undo restores from, as the move tests assert: the app's
     * own directory under external storage.
     */
    private final String cache = ext + "/Android/data/" + ctx.getPackageName();
    private HostMediaStore store;

    @Before
    public void setUp() {
        store = HostMediaStore.install();
    }

    // ---- jobs ----

    @Test
    public void scanIsStoredAndComesBackByEachFilter() throws IOException {
        // a.jpg and s.png share a size of 100 bytes in different folders, and the duplicate filter
        // is expected to pair exactly these two.
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        store.create("Pictures/Screenshots", "s.png", 100, 1001 * DAY);
        store.create("DCIM/Camera", "b.jpg", 300, 1002 * DAY);
        File v = store.create("DCIM/Camera", "v.mp4", 500, 1003 * DAY);
        scan();

        // With no narrowing, the filter returns every row newest first.
        assertEquals(asList("v.mp4", "b.jpg", "s.png", "a.jpg"), names(filter(FilterType.all)));
        assertEquals(new HashSet<>(asList("a.jpg", "s.png")), new HashSet<>(names(filter(FilterType.duplicate))));
        // Only the first two are checked, because a.jpg and s.png tie at 100 bytes and their order
        // is not fixed.
        assertEquals(asList("v.mp4", "b.jpg"), names(filter(FilterType.bySize)).subList(0, 2));
        assertEquals(asList("v.mp4"), names(filter(FilterType.videos)));
        assertEquals(asList("s.png"), names(filter(FilterType.screenshots)));
        Filter period = filter(FilterType.period);
        // The from bound is 1 ms after a.jpg's time, which excludes a.jpg, while b.jpg sits
        // exactly on the to bound and is still returned, so the to bound is inclusive.
        period.setDateFrom(new Date(1000 * DAY * 1000 + 1));
        period.setDateTo(new Date(1002 * DAY * 1000));
        assertEquals(asList("b.jpg", "s.png"), names(period));
        Filter picked = filter(FilterType.pick_media);
        picked.setSelectedMedias(asList(a.getPath(), v.getPath()));
        // The picked paths come back in the newest-first order, not in the order given.
        assertEquals(asList("v.mp4", "a.jpg"), names(picked));
        Filter album = filter(FilterType.pick_album);
        album.setAlbumName(a.getParent());
        // The album is the camera folder, so the screenshot in the other folder is left out.
        assertEquals(asList("v.mp4", "b.jpg", "a.jpg"), names(album));
    }

    @Test
    public void storedSwipeHidesTheItemAlsoAfterARescan() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        store.create("DCIM/Camera", "b.jpg", 200, 1001 * DAY);
        scan();

        swipe(a, SwipeAction.drop_action);
        assertEquals(asList("b.jpg"), names(filter(FilterType.all)));
        // A rescan re-adds b.jpg and the dropped a.jpg, and the stored action must survive it.
        scan();
        assertEquals(asList("b.jpg"), names(filter(FilterType.all)));
    }

    @Test
    public void resetActionsBringsAllItemsBack() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        File b = store.create("DCIM/Camera", "b.jpg", 200, 1001 * DAY);
        scan();
        swipe(a, SwipeAction.drop_action);
        swipe(b, SwipeAction.keep_action);
        // Both a keep and a drop hide an item from the list.
        assertEquals(0, names(filter(FilterType.all)).size());

        await(db.resetActions());
        assertEquals(asList("b.jpg", "a.jpg"), names(filter(FilterType.all)));
    }

    @Test
    public void foldersComeFromAlbumsNewOnesGoFirstAndReorder() throws IOException {
        String camera = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY).getParent();
        scan();
        // The only folder after a scan is the camera album, titled by its full path.
        assertEquals(asList(camera), titles(Host.await(db.getFolders())));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeepDropView view = new KeepDropView(activity);
        activity.setContentView(view);
        // A new folder is titled with the path it is created at and goes before the existing ones.
        String work = addFolder(view, "Work");
        assertEquals(asList(work, camera), titles(null));
        String trips = addFolder(view, "Trips");
        assertEquals(asList(trips, work, camera), titles(null));

        // Camera dragged from 2 to 0, then back from 0 to 2, with KeepDropView's calls.
        FolderRepository folders = DatabaseProvider.getFolderRepository();
        // The drag shifts the rows between positions 2 and 0, then setFolderOrder places the
        // dragged folder at 0, turning [trips, work, camera] into [camera, trips, work].
        // setFolderOrder returns nothing to wait on, so the test polls for the result.
        await(folders.moveFolderUp(2, 0));
        folders.setFolderOrder(0, camera);
        Host.settleUntil(() -> titles(null).get(0).equals(camera));
        assertEquals(asList(camera, trips, work), titles(null));
        await(folders.moveFolderDown(0, 2));
        folders.setFolderOrder(2, camera);
        Host.settleUntil(() -> titles(null).get(2).equals(camera));
        assertEquals(asList(trips, work, camera), titles(null));
    }

    @Test
    public void dropMovesToCacheAndCountsUndoPutsBack() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        MediaModel m = scan().get(0);
        File cached = new File(cache, "a.jpg");

        AtomicBoolean done = new AtomicBoolean();
        // The move runs in the background, and the callback only signals that it is done, so the
        // test waits for both the flag and the files.
        files.moveToCache(ctx, m, () -> done.set(true));
        Host.settleUntil(() -> done.get() && cached.exists() && !a.exists());
        // A drop counts once, with the file's bytes, in both today's and the all-time counter.
        assertCounted(StatsPeriod.today, 1, 100);
        assertCounted(StatsPeriod.all_time, 1, 100);

        // Undo as FragmentMediaCleaning does it: the target was the cache folder.
        done.set(false);
        // An undo whose target is the cache folder takes the drop back out of both counters.
        files.restoreFromCache(ctx, m, cache, () -> done.set(true));
        Host.settleUntil(() -> done.get() && a.exists() && !cached.exists());
        assertEquals(100, a.length());
        assertCounted(StatsPeriod.today, 0, 0);
        assertCounted(StatsPeriod.all_time, 0, 0);
    }

    @Test
    public void keepIntoAFolderMovesTheFile() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        MediaModel m = scan().get(0);
        File moved = new File(ext + "/Work", "a.jpg");

        // Keeping into a folder moves the file under the given name, and the size shows it was
        // copied whole.
        files.moveMediaTo(ctx, m, ext + "/Work", "a.jpg");
        Host.settleUntil(() -> moved.exists() && !a.exists());
        assertEquals(100, moved.length());
    }

    @Test
    public void favouriteAndUnfavouriteMoveToAndFromTheFavoriteAlbum() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        MediaModel m = scan().get(0);
        File favourite = new File(ext + "/Tidy Favorite", "a.jpg");

        // The first call moves the file into the favourite album.
        files.moveBetweenStorage(ctx, m);
        Host.settleUntil(() -> favourite.exists() && !a.exists());

        // The paths as the cleaning screen sets them after the move.
        m.setOriginalLocationPath(favourite.getPath());
        // With the original path now inside the favourite album, the same call moves the file back
        // to its first folder.
        files.moveBetweenStorage(ctx, m);
        Host.settleUntil(() -> a.exists() && !favourite.exists());
        assertEquals(100, a.length());
    }

    @Test
    public void todaysCountersResetOnANewDay() throws IOException {
        store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        store.create("DCIM/Camera", "b.jpg", 300, 1001 * DAY);
        List<MediaModel> list = scan();
        // A null callback is accepted, and the count is taken as soon as the counter jobs on the
        // single scheduler are done.
        files.moveToCache(ctx, list.get(0), null);
        assertCounted(StatsPeriod.today, 1, 100);

        // Storing yesterday under the date key makes the next drop start a new day: today then
        // holds only b.jpg (1 item, 300 bytes), while all time sums both drops (2 items, 400
        // bytes).
        SharedPreferenceHelper.getInstance().putString(ctx, "today_date_cleaned", yesterday());
        files.moveToCache(ctx, list.get(1), null);
        assertCounted(StatsPeriod.today, 1, 300);
        assertCounted(StatsPeriod.all_time, 2, 400);
        // Waits for the second move to finish so that it does not run on into the next test.
        Host.settleUntil(() -> !new File(list.get(1).getOriginalLocationPath()).exists());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void aMoveThatCannotCopyKeepsTheFile() throws IOException {
        File a = store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        MediaModel m = scan().get(0);
        // Filing into the folder it already sits in.
        files.moveMediaTo(ctx, m, a.getParent(), "a.jpg");
        // A copy that fails: the target folder is a file.
        File blocker = store.create("Blocked", "x.jpg", 1, 1000 * DAY);
        // x.jpg is a file, so a folder path under it cannot be created and the copy fails. The
        // call must not throw or remove the source.
        files.moveMediaTo(ctx, m, blocker.getPath(), "a.jpg");
        // Undo of a plain keep: the target is the file's own path (FragmentMediaCleaning).
        AtomicBoolean done = new AtomicBoolean();
        // After both failed moves, the undo to the file's own path must still leave the original
        // whole.
        files.restoreFromCache(ctx, m, m.getOldLocationPath(), () -> done.set(true));
        Host.settleUntil(done::get);
        assertTrue(a.exists());
        assertEquals(100, a.length());
    }

    @Test
    public void undoOfAKeepLeavesTheDeletedCountersAlone() throws IOException {
        store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        store.create("DCIM/Camera", "b.jpg", 300, 1001 * DAY);
        List<MediaModel> list = scan();
        files.moveToCache(ctx, list.get(0), null);
        // Restoring to the file's own old path is the undo of a keep, so the deleted counters must
        // keep only a.jpg's drop.
        files.restoreFromCache(ctx, list.get(1), list.get(1).getOldLocationPath(), () -> { });
        assertCounted(StatsPeriod.today, 1, 100);
        assertCounted(StatsPeriod.all_time, 1, 100);
        // Waits for the drop's file move before the test ends.
        Host.settleUntil(() -> new File(cache, "a.jpg").exists());
    }

    @Test
    public void aRowWithoutMimeTypeDoesNotEmptyTheScan() throws Exception {
        store.create("DCIM/Camera", "a.jpg", 100, 1000 * DAY);
        store.create("DCIM/Camera", "n.unknown", 50, 1001 * DAY);

        // The loader lists rows oldest first, as the counter tests show, so index 1 is n.unknown,
        // which must still be loaded and typed as an image.
        List<MediaModel> list = new MediaLoader().loadMedia(ctx);
        assertEquals(2, list.size());
        assertEquals(MediaKind.image.getType(), list.get(1).getMediaType());
    }

    @Test
    public void todaysSwipesRestartAtOneOnANewDay() {
        AppPreferences prefs = new AppPreferences();
        // updateTodaySwipes returns the running count for the day, including this swipe.
        assertEquals(1, prefs.updateTodaySwipes(ctx));
        assertEquals(2, prefs.updateTodaySwipes(ctx));
        // A stored date other than today restarts the count at 1.
        SharedPreferenceHelper.getInstance().putString(ctx, "swipes_date_today", yesterday());
        assertEquals(1, prefs.updateTodaySwipes(ctx));
        assertEquals(2, prefs.updateTodaySwipes(ctx));
    }

    @Test
    public void aNotificationIsDueOncePerDayAndKind() {
        AppPreferences prefs = new AppPreferences();
        // Each notification key keeps its own date: the first check in a day reports it due and
        // records the day, so later checks that day do not.
        assertTrue(prefs.isDailyNotificationDue(ctx, "notif_new_media"));
        assertFalse(prefs.isDailyNotificationDue(ctx, "notif_new_media"));
        assertTrue(prefs.isDailyNotificationDue(ctx, "notif_low_storage"));
        SharedPreferenceHelper.getInstance().putString(ctx, "notif_new_media", yesterday());
        assertTrue(prefs.isDailyNotificationDue(ctx, "notif_new_media"));
        assertFalse(prefs.isDailyNotificationDue(ctx, "notif_new_media"));
    }

    // ---- helpers ----

    /** Scans the media store and stores it as the cleaning screen does. */
    private List<MediaModel> scan() {
        List<MediaModel> list = new MediaLoader().loadMedia(ctx);
        // Storing waits for completion so that later filters see the rows.
        await(DatabaseProvider.getMediaRepository().addMediaList(list));
        return list;
    }

    /** Stores a swipe (fire-and-forget in the app) and waits until the row holds it. */
    private void swipe(File file, SwipeAction action) {
        // The call returns nothing to wait on, so the row is polled through the DAO until it holds
        // the action.
        db.updateAction(file.getPath(), action.getAction());
        Host.settleUntil(() -> DatabaseProvider.database.mediaDao().getByPath(file.getPath())
                .blockingGet().getAction() == action.getAction());
    }

    private static Filter filter(FilterType type) {
        Filter filter = new Filter();
        filter.setFilterType(type);
        return filter;
    }

    private List<String> names(Filter filter) {
        List<String> names = new ArrayList<>();
        // Yields file names only, in the order the repository returns them.
        for (MediaModel m : Host.await(db.getMediaByFilter(filter))) names.add(new File(m.getOriginalLocationPath()).getName());
        return names;
    }

    /** The titles of the given folders, or of the stored ones in their order. */
    private static List<String> titles(List<Folder> folders) {
        // With null, the stored folders are read straight from the DAO in their stored order.
        if (folders == null) folders = DatabaseProvider.database.folderDao().getAll().blockingGet();
        List<String> titles = new ArrayList<>();
        for (Folder folder : folders) titles.add(folder.getTitle());
        return titles;
    }

    /** Adds a folder through KeepDropView's plus button and its dialog, as the user does. */
    private String addFolder(KeepDropView view, String name) {
        view.findViewById(R.id.plus).performClick();
        // Gives the click time to show the dialog before ShadowDialog looks for it.
        Host.settle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.create).performClick();
        // The folder is expected to be created directly under external storage, titled by its
        // path.
        String path = ext + "/" + name;
        Host.settleUntil(() -> titles(null).contains(path));
        return path;
    }

    /** Waits for the counter updates queued on Schedulers.single(), then checks the counter. */
    private void assertCounted(StatsPeriod period, int count, float bytes) {
        // Schedulers.single() runs its jobs on one thread in order, so this no-op completes only
        // after every counter update queued before it.
        Host.await(Single.just(true).subscribeOn(Schedulers.single()));
        Counter counter = DatabaseProvider.database.counterDao().findByType(period.toString()).blockingGet();
        assertEquals(period + " count", count, counter.getCount_deleted_media());
        // Byte sums are floats, so the comparison allows no difference at all.
        assertEquals(period + " bytes", bytes, counter.getSum_deleted_media_size(), 0f);
    }

    private static String yesterday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // One day before now, with US month names, written under a date key so the next call sees
        // a day other than today.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    private static void await(Completable completable) {
        // A Completable has no value, so completion maps to true, which Host.await can tell apart
        // from no result yet.
        Host.await(completable.toSingleDefault(true));
    }
}
