/*
 * Wraps android.util.Log under the caller's tag; debugMode is one process-wide switch that any
 * code may change at run time.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

/**
 * Debug lines are written only when debugMode is on; info and error always.
 */
public class Logger {
    public static boolean debugMode = false;

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
