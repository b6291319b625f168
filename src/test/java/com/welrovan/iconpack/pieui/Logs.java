/*
 * Counts lines in Robolectric's captured log so tests can check how often something was logged.
 */
package com.welrovan.iconpack.pieui;

import org.robolectric.shadows.ShadowLog;

/** Reads the Android log of the running test. */
public final class Logs {
    private Logs() {
    }

    /** How many log lines hold the text. */
    public static int count(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches substrings, so a longer line that contains the text counts too.
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
