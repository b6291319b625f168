/*
 * Static wrappers that pass each call straight to the matching android.util.Log level, and the
 * class cannot be instantiated. The error level keeps the throwable, so its stack trace is logged.
 */
package com.ralveren.ads.log;

import android.util.Log;

/**
 * The ad library's log, over android.util.Log.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
