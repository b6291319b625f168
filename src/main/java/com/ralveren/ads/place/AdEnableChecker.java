/*
 * Only emptiness is checked: any non-empty network name, known or not, is enabled, and null or
 * empty is not.
 */
package com.ralveren.ads.place;

import android.text.TextUtils;

/**
 * Decides whether a place may use a source's network.
 */
public final class AdEnableChecker {
    private AdEnableChecker() {
    }

    /** A source is enabled when it names its network. */
    public static boolean isEnabled(String network) {
        return !TextUtils.isEmpty(network);
    }
}
