package com.welrovan.iconpack.pieui.util;

import android.util.Log;

/**
 * Util for log.
 */
public class PieLog {
    /**
     * constructor
     */
    private PieLog() {
    }

    /**
     * Print caller class and function path.
     */
    public static void logCaller() {
        // Index 3 skips the stack-walk frames and this method, so the log names the caller.
        // Wrapping this call in another helper shifts the frame that gets named.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        assert (elements.length >= 4);
        Log.i("Pie UI", " at " + elements[3].toString());
    }

    /**
     * Print error log with caller info.
     */
    public static void logError(String tag, String message) {
        // As in logCaller, index 3 names the method that called logError.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        assert (elements.length >= 4);
        Log.e("Pie UI", tag + " " + message + " at " + elements[3].toString());
    }
}
