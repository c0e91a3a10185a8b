/*
 * Robolectric shadow for MediaScannerConnection.scanFile that reports every path as scanned before
 * the call returns, so code waiting for the scan callback goes on at once.
 */
package com.privonex.tidy.host;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the device's media scanner, which under Robolectric never answers. Each file
 * handed to it is reported as scanned at once.
 */
@Implements(MediaScannerConnection.class)
public class HostMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) return;
        // Each path gets its callback in array order, with a null Uri.
        for (String path : paths) callback.onScanCompleted(path, null);
    }
}
