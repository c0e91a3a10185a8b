/*
 * Logging hook whose log method ignores both arguments and does nothing.
 */
package com.privonex.tidy.utils;

public class DebugLog {

    public static void log(String separator, Object logData) {
    }
}
