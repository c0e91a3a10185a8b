/*
 * Renders a view hierarchy into a bitmap, writes it as a PNG into the external cache and hands a
 * content URI for it to a share chooser. The steps run in a fixed order: size check, temporary
 * hiding of the chosen views, drawing, writing the file, then building the intents. Any step that
 * cannot go on returns quietly without starting an activity. The URI is made by FileProvider under
 * a fixed authority.
 */
package com.privonex.tidy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.privonex.tidy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of a view.
 */
public class ShareUtils {

    /**
     * Passed to FileProvider.getUriForFile, which throws unless a provider with this authority is
     * declared whose paths cover the external cache folder.
     */
    private static final String AUTHORITY = "com.privonex.tidy.provider";

    /**
     * Draws root into a PNG in the app's external cache folder with the given views hidden, then
     * offers it with an ACTION_SEND chooser. The hidden views get their visibility back at once.
     * A view that has no size yet shares nothing.
     */
    public static void shareView(View root, Context context, View[] hide) {
        if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }

        // A null hide array gives a zero-length array, so both loops do nothing.
        int[] visibilities = new int[hide == null ? 0 : hide.length];
        for (int i = 0; i < visibilities.length; i++) {
            if (hide[i] != null) {
                visibilities[i] = hide[i].getVisibility();
                // INVISIBLE keeps each view's space, so the rest of the picture stays where it is
                // on screen. The earlier visibility is saved per index so each view gets back
                // exactly what it had.
                hide[i].setVisibility(View.INVISIBLE);
            }
        }

        // ARGB_8888 takes 4 bytes per pixel at full view size; for example a 1080 x 1920 view
        // needs 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            root.draw(new Canvas(bitmap));
        } finally {
            // Runs in finally, so the views get their visibility back even if draw throws.
            for (int i = 0; i < visibilities.length; i++) {
                if (hide[i] != null) {
                    hide[i].setVisibility(visibilities[i]);
                }
            }
        }

        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available. The bitmap is
        // freed before giving up.
        if (dir == null) {
            bitmap.recycle();
            return;
        }
        dir.mkdirs();
        // A fixed name means each share overwrites the last picture instead of adding files to the
        // cache.
        File file = new File(dir, "tidy_share.png");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on every way out of the try, so the pixel memory is freed once the PNG is
            // written or the write fails.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without any storage
        // permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(share, context.getString(R.string.share_using));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
