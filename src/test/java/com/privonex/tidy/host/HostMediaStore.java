/*
 * ContentProvider registered under the MediaStore authority, standing in for the device media
 * store. Tests call create or add to write a real file under external storage and record a row for
 * it. Each row goes into the image list or the video list according to its file extension. query
 * returns every row of the list picked by the uri path, projected onto the requested columns.
 * Selection, arguments and sort order are ignored, and the write methods change nothing, so rows
 * enter only through add and create.
 */
package com.privonex.tidy.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: the device's media store, which Robolectric does not have. It keeps the rows
 * that are put in it and answers the image and video queries with the columns asked for.
 */
public class HostMediaStore extends ContentProvider {

    /**
     * Rows are kept in insertion order, and query returns them in that order. Both lists belong to
     * this instance, so each install() starts empty.
     */
    private final List<ContentValues> images = new ArrayList<>();
    private final List<ContentValues> videos = new ArrayList<>();

    /** Registers a new, empty media store and returns it. */
    public static HostMediaStore install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // create(info) attaches the provider under the media authority, so the app's resolver
        // queries on MediaStore uris reach this instance.
        return Robolectric.buildContentProvider(HostMediaStore.class).create(info).get();
    }

    /** Copies the file into the device's external storage under album and lists it. */
    public File add(File source, String album, long dateSeconds) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        // The result of mkdirs is ignored; it returns false when the album directory already
        // exists, which happens on every call after the first for the same album.
        dir.mkdirs();
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at end of stream; an empty source still creates
            // an empty target file.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return put(target, dateSeconds);
    }

    /** Writes a file of the given size into external storage under album and lists it. */
    public File create(String album, String name, int size, long dateSeconds) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        dir.mkdirs();
        File target = new File(dir, name);
        try (OutputStream out = new FileOutputStream(target)) {
            // Writes size zero bytes, so the SIZE column later reads exactly size; for example,
            // create("DCIM/Camera", "a.jpg", 1000, ...) gives a 1000-byte file with SIZE 1000.
            out.write(new byte[size]);
        }
        return put(target, dateSeconds);
    }

    private File put(File file, long dateSeconds) {
        String mime = mimeType(file.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // Read after the file is written, so SIZE is the length on disk.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateSeconds);
        // Derived from the parent path's hashCode, so files in one album share a bucket id, and
        // different albums differ unless their paths' hashes collide.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.getParent().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        values.put(MediaStore.Images.ImageColumns.LATITUDE, 0d);
        values.put(MediaStore.Images.ImageColumns.LONGITUDE, 0d);
        (mime != null && mime.startsWith("video") ? videos : images).add(values);
        return file;
    }

    /** The media type of a file name, or null when it is neither an image nor a video. */
    public static String mimeType(String name) {
        // Matching ignores case, so "IMG.JPEG" gives image/jpeg.
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".3gp")) return "video/3gpp";
        if (lower.endsWith(".webm")) return "video/webm";
        if (lower.endsWith(".mkv")) return "video/x-matroska";
        return null;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here, because both lists are created with the instance.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A uri whose path contains "/video/" gets the videos; every other uri, whether for
        // images, files or anything else, gets the images.
        List<ContentValues> rows = uri.getPath().contains("/video/") ? videos : images;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            // Columns a row does not hold come back null, since ContentValues.get returns null for
            // absent keys.
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
