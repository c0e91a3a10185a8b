/*
 * Moves media files between folders on external storage and keeps the deletion counters in the
 * database in step with those moves. A move copies the file through moveFile on a background task.
 * Then, on the main thread, it asks the media scanner about the old path, deletes that path if the
 * copy finished, and broadcasts rescans so galleries see both paths. Moving a file into the app's
 * folder under Android/data counts as a deletion and adds its size to the all-time and today
 * counters. Restoring from that folder subtracts the size again. Counter updates run
 * asynchronously, so they may finish after the calling method has returned.
 */
package com.privonex.tidy.utils.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.enums.StatsPeriod;
import com.privonex.tidy.models.Counter;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.models.User;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaFileHelper {

    // A size of 0 resets the counters; a positive size counts a deletion, a negative one a restore.
    private void updateCounters(long size, int mediaType, final StatsPeriod period) {
        DebugLog.log("countMediaSize ", size);
        // Counters are looked up by the period's string; a failed lookup lands in the error path,
        // which treats it as no counter yet. Read and write run together on the single scheduler,
        // so updates of one row queue up instead of overwriting each other.
        DatabaseProvider.database.counterDao().findByType(period.toString()).subscribeOn(Schedulers.single()).subscribe(new SingleObserver<Counter>() {
            @Override
            public void onSubscribe(Disposable subscription) {

            }

            @Override
            public void onSuccess(Counter counter) {
                // Any media type other than the image type is counted as video. Example: a size of
                // 2048 for an image adds 2048 to the picture sum and 1 to the picture count, while
                // -2048 subtracts 2048 and 1 again.
                if (mediaType == MediaKind.image.getType()) {
                    if (size == 0) {
                        counter.setSum_deleted_pictures_size(0f);
                        counter.setCount_deleted_pictures(0);
                    } else {
                        counter.setSum_deleted_pictures_size(counter.getSum_deleted_pictures_size() + size);
                        counter.setCount_deleted_pictures(size > 0 ? counter.getCount_deleted_pictures() + 1 : counter.getCount_deleted_pictures() - 1);
                    }
                } else {
                    if (size == 0) {
                        counter.setSum_deleted_videos_size(0f);
                        counter.setCount_deleted_videos(0);
                    } else {
                        counter.setSum_deleted_videos_size(counter.getSum_deleted_videos_size() + size);
                        counter.setCount_deleted_videos(size > 0 ? counter.getCount_deleted_videos() + 1 : counter.getCount_deleted_videos() - 1);
                    }
                }
                DatabaseProvider.database.counterDao().insert(counter);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // No stored counter yet: start a new one for this period
                Counter counter = new Counter();
                counter.setType(period.toString());
                // This uses the same arithmetic as onSuccess, applied to the new counter's initial
                // values and stored under the period's string.
                if (mediaType == MediaKind.image.getType()) {
                    if (size == 0) {
                        counter.setSum_deleted_pictures_size(0f);
                        counter.setCount_deleted_pictures(0);
                    } else {
                        counter.setSum_deleted_pictures_size(counter.getSum_deleted_pictures_size() + size);
                        counter.setCount_deleted_pictures(size > 0 ? counter.getCount_deleted_pictures() + 1 : counter.getCount_deleted_pictures() - 1);
                    }
                } else {
                    if (size == 0) {
                        counter.setSum_deleted_videos_size(0f);
                        counter.setCount_deleted_videos(0);
                    } else {
                        counter.setSum_deleted_videos_size(counter.getSum_deleted_videos_size() + size);
                        counter.setCount_deleted_videos(size > 0 ? counter.getCount_deleted_videos() + 1 : counter.getCount_deleted_videos() - 1);
                    }
                }
                DatabaseProvider.database.counterDao().insert(counter);
            }
        });
    }

    /**
     * Copies sourceDir + fileName to destDir + fileName in 1 KB chunks. Both dirs must end in a
     * separator, since names are joined by plain concatenation. The source is left in place here;
     * the tasks delete it after scanning, and only when this returns true (the copy is complete).
     */
    private boolean moveFile(Context context, String sourceDir, String fileName, String destDir) {
        DebugLog.log("AAAmoveFileFrom", sourceDir + fileName);
        DebugLog.log("AAAmoveFileTo", destDir + fileName);
        // Opening an output stream on the source itself would truncate it before it is read. Equal
        // paths therefore skip the copy and return false, which also keeps the tasks from deleting
        // the file.
        if (!((sourceDir + fileName).equals(destDir + fileName))) {

            DebugLog.log("AAAmoveFile", "yes");

            InputStream in;

            OutputStream out;
            try {

                File destFolder = new File(destDir);
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure shows up as an exception when the output stream is opened.
                if (!destFolder.exists())
                    destFolder.mkdirs();

                in = new FileInputStream(sourceDir + fileName);
                out = new FileOutputStream(destDir + fileName);

                // Each read returns up to 1024 bytes, and only the count actually read is written.
                // A 2500-byte file is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                in.close();
                out.flush();
                out.close();
                return true;
            } catch (FileNotFoundException fnfe1) {
                DebugLog.log("AAAmoveFile", fnfe1.getMessage());
            } catch (Exception e) {
                DebugLog.log("AAAmoveFile", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Clears the today rows for both images and videos when the preferences report that the daily
     * reset is due, because a size of 0 in updateCounters zeroes both the sum and the count.
     */
    public void resetTodayCounters(Context context) {
        if (new AppPreferences().isTodayCleanerDue(context)) {
            updateCounters(0, MediaKind.image.getType(), StatsPeriod.today);
            updateCounters(0, MediaKind.video.getType(), StatsPeriod.today);
        }
    }

    /**
     * Removes the file with the same name from the cache folder that moveToCache writes to. The
     * result of delete is ignored, so a missing copy changes nothing.
     */
    public void deleteCachedCopy(Context context, MediaModel model) {
        File file = new File(model.getOriginalLocationPath());
        String dest = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();

        new File(dest + "/", file.getName()).delete();
    }

    public void moveToCache(Context context, MediaModel model, FinishCallback callback) {
        File file = new File(model.getOriginalLocationPath());
        String dest = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
        // The counters below are updated right after the task starts and do not wait for the
        // copy's result.
        new MoveFileTask(context, true, file.getParent() + "/", file.getName(), dest + "/", callback).execute();

        updateCounters(model.getSize(), model.getMediaType(), StatsPeriod.all_time);
        // The reset is called before the today increment, so a due reset clears the previous
        // figures and this deletion still counts toward today.
        resetTodayCounters(context);
        updateCounters(model.getSize(), model.getMediaType(), StatsPeriod.today);
    }

    /**
     * destPath is the folder the file is copied from. The file goes back to the parent folder of
     * its old location path, keeping its name.
     */
    public void restoreFromCache(Context context, MediaModel model, String destPath, FinishCallback callback) {
        if (model != null) {
            try {
                DebugLog.log("need restore ", new Gson().toJson(model));
                File file = new File(model.getOldLocationPath());
                // When the file already sits in its old folder, nothing is copied and the callback
                // runs right away.
                if (!(destPath + "/" + file.getName()).equals(file.getParent() + "/" + file.getName())) {
                    new MoveFileTask(context, true, destPath + "/", file.getName(), file.getParent() + "/", callback).execute();
                } else {
                    callback.onFinished();
                }

                // A negative size undoes one deletion in both periods; only a drop (restored from
                // the cache folder) was counted.
                if ((Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName()).equals(destPath)) {
                    // The comparison is an exact string match, so destPath must be the cache
                    // folder without a trailing slash for the counters to change.
                    updateCounters(-model.getSize(), model.getMediaType(), StatsPeriod.all_time);
                    updateCounters(-model.getSize(), model.getMediaType(), StatsPeriod.today);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the file named fileName from the original's folder into path, and the task then
     * deletes the source. There is no callback and no counter change. Both the source and the
     * destination use fileName, so the file keeps its name.
     */
    public void moveMediaTo(Context context, MediaModel model, String path, String fileName) {
        File file = new File(model.getOriginalLocationPath());
        new MoveFileTask(context, true, file.getParent() + "/", fileName, path + "/", null).execute();
    }

    // The user's totals are stored in megabytes, the counters in bytes
    public void saveUserCounters(StatsPeriod period, User user) {
        Counter counter = new Counter();
        counter.setType(period.toString());
        // Example: 2 MB becomes 2 × 1024 × 1024 = 2097152 bytes.
        counter.setSum_deleted_videos_size(user.getTotalVidSizeDeleted() * 1024f * 1024f);
        counter.setSum_deleted_pictures_size(user.getTotalPicsSizeDeleted() * 1024f * 1024f);
        counter.setCount_deleted_pictures(user.getTotalPicsDeleted());
        counter.setCount_deleted_videos(user.getTotalVidDeleted());
        // subscribe with no handlers starts the insert and drops its result, and any error goes to
        // RxJava's global error handler.
        DatabaseProvider.getCounterRepository().insertCounter(counter).subscribe();
    }

    /**
     * Toggles a file in and out of the favorites album at the root of external storage, with no
     * counter change and no callback.
     */
    public void moveBetweenStorage(Context context, MediaModel model) {
        File file = new File(model.getOriginalLocationPath());
        String favoritesAlbumPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.favoriteAlbumName;

        RescanFileTask task;
        // The trailing slash keeps a folder whose name merely begins with the album name from
        // matching. A file inside the album goes back to the folder of its old location path, and
        // any other file goes into the album.
        if (model.getOriginalLocationPath().startsWith(favoritesAlbumPath + "/")) {
            File backupFile = new File(model.getOldLocationPath());
            task = new RescanFileTask(context, favoritesAlbumPath + "/", file.getName(), backupFile.getParent() + "/");
        } else {
            task = new RescanFileTask(context, file.getParent() + "/", file.getName(), favoritesAlbumPath + "/");
        }
        task.execute();
    }


    /**
     * Copies in the background. Then, on the main thread, it deletes the source, if the copy
     * completed, once the scanner reports on it and asks for both paths to be rescanned.
     */
    @SuppressLint("StaticFieldLeak")
    private class MoveFileTask extends AsyncTask<Void, Void, Void> {


        String sourceDir;

        String fileName;

        String destDir;

        Context context;
        boolean notifyScanner;
        private FinishCallback callback;
        /**
         * doInBackground sets this on the background thread, and the scan callback reads it later,
         * after onPostExecute.
         */
        boolean moved;

        private MoveFileTask(Context context, boolean notifyScanner, String sourceDir, String fileName, String destDir, FinishCallback callback) {
            this.sourceDir = sourceDir;
            this.fileName = fileName;
            this.destDir = destDir;

            this.context = context;
            this.notifyScanner = notifyScanner;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            moved = moveFile(context, sourceDir, fileName, destDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            super.onPostExecute(results);
            // The scan's completion handler deletes the source if the copy completed, finishing the move.
            MediaScannerConnection.scanFile(context, new String[]{new File(sourceDir + fileName).getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // path is the source file the scan was asked for, and it is deleted only when
                    // the copy completed.
                    if (moved) new File(path).delete();

                    // A null uri means the scanner could not scan the path, and then neither
                    // rescan is broadcast.
                    if (uri != null) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(new File(destDir + fileName)));
                        context.sendBroadcast(mediaScanIntent);

                        Intent mediaScanIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent2.setData(Uri.fromFile(new File(sourceDir + fileName)));
                        context.sendBroadcast(mediaScanIntent2);
                    }
                }
            });

            DebugLog.log("callback", "finish");
            // The callback runs as soon as the scan is requested, not when it completes, so the
            // source may still exist when it fires.
            if (callback != null) {
                callback.onFinished();
            }
        }


    }

    /**
     * Follows the same copy, scan and delete steps as MoveFileTask, but has no callback and
     * broadcasts both rescans whatever uri the scan returns.
     */
    @SuppressLint("StaticFieldLeak")
    private class RescanFileTask extends AsyncTask<Void, Void, Void> {


        Context context;
        String sourceDir;
        String fileName;
        String destDir;
        boolean moved;

        public RescanFileTask(Context context, String sourceDir, String fileName, String destDir) {
            this.sourceDir = sourceDir;
            this.fileName = fileName;
            this.destDir = destDir;

            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            moved = moveFile(context, sourceDir, fileName, destDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            super.onPostExecute(results);
            MediaScannerConnection.scanFile(context, new String[]{new File(sourceDir + fileName).getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (moved) new File(path).delete();

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(destDir + fileName)));
                    context.sendBroadcast(mediaScanIntent);

                    Intent mediaScanIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent2.setData(Uri.fromFile(new File(sourceDir + fileName)));
                    context.sendBroadcast(mediaScanIntent2);
                }
            });
        }


    }

    /**
     * Tells the caller that a move has been handed to the scanner or that no move was needed.
     */
    public interface FinishCallback {
        void onFinished();
    }
}
