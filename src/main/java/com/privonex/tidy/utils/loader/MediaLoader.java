/*
 * Builds MediaModel records for the images and videos in the external MediaStore whose files still
 * exist on disk. queryMedia reads both tables with one shared projection and walks them through a
 * MergeCursor, images first and then videos. It fills one model per row. loadMedia wraps
 * queryMedia so that any exception gives an empty list instead of propagating.
 */
package com.privonex.tidy.utils.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.models.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaLoader {

    private List<MediaModel> queryMedia(Context context) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        // The same projection goes to the video query, so every listed column must exist in both
        // tables. Column indices are looked up by name on each row.
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.ImageColumns.LATITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};


        // A null selection, null arguments and a null sort order return every row in the
        // provider's default order.
        Cursor imagesCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, // Which columns to return
                null, null, null);
        Cursor videosCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, // Which columns to return
                null, null, null);

        // The merged cursor walks all image rows and then all video rows, and its count is the sum
        // of both.
        MergeCursor cursor = new MergeCursor(new Cursor[]{imagesCursor, videosCursor});

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    MediaModel media = new MediaModel();

                    // Both path fields start from the same DATA value.
                    media.setOriginalLocationPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                    media.setOldLocationPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));

                    // A MIME type containing "video" marks a video and anything else an image; a
                    // null MIME type counts as an image.
                    media.setMediaType(String.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))).contains("video") ? MediaKind.video.getType() : MediaKind.image.getType());

                    // A null DATA value makes the File constructor throw. loadMedia catches that,
                    // and all rows read so far are lost.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    File file = new File(path);

                    // The album name is the parent directory path, so "/sdcard/DCIM/Camera/a.jpg"
                    // gives "/sdcard/DCIM/Camera".
                    media.setAlbumName(file.getParent());

                    // DATE_MODIFIED is stored in seconds, and Date needs milliseconds, so a stored
                    // 1000 becomes 1000000.
                    long dateInMilliseconds = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000L;
                    media.setDate(new Date(dateInMilliseconds));
                    media.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));

                    // Video rows are read through the same image location column names.
                    media.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)));
                    media.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)));

                    String filePath = media.getOriginalLocationPath();
                    File f = new File(filePath);
                    // Rows whose file no longer exists are skipped, so the list can be shorter
                    // than the cursor count.
                    if (f.exists()) mediaModelList.add(media);
                } while (cursor.moveToNext());
            }
        }
        // Closing the MergeCursor also closes both underlying cursors.
        cursor.close();
        return mediaModelList;
    }


    /**
     * Returns either the full filtered list or, after any exception, an empty list. It never
     * returns null.
     */
    public List<MediaModel> loadMedia(Context context) {
        List<MediaModel> mediaList = null;
        try {
            mediaList = queryMedia(context);
        } catch (Exception e) {
            e.printStackTrace();
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }
}
