/*
 * Formats a byte count as a readable size using 1024-based units.
 */
package com.privonex.tidy.utils;

import java.text.DecimalFormat;

public class FileSize {
    public static String format(float size) {
        if (size <= 0) return "0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // For 1536 bytes, log base 1024 is about 1.06, which truncates to 1, giving "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
