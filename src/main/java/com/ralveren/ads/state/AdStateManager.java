/*
 * Holds a process-wide map from place pid to the elapsed-realtime stamp of the place's last show.
 * record writes the stamp and isChanged compares it with the place's refresh delay. Places are
 * keyed by pid, so two places that share a pid share one stamp. The clock is SystemClock's
 * monotonic time, so changes to the wall clock don't affect it.
 */
package com.ralveren.ads.state;

import android.content.Context;
import android.os.SystemClock;

import com.ralveren.ads.data.AdPlace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps when each place last showed an ad, so a place loads again only after its refresh delay.
 */
public class AdStateManager {
    private static AdStateManager instance;
    private final Map<String, Long> lastShown = new ConcurrentHashMap<>();

    public static synchronized AdStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdStateManager();
        }
        return instance;
    }

    public void record(AdPlace place) {
        if (place != null) {
            lastShown.put(place.getPidName(), SystemClock.elapsedRealtime());
        }
    }

    /** True when the place never showed, or its refresh delay has passed since it last did. */
    public boolean isChanged(AdPlace place) {
        Long shown = lastShown.get(place.getPidName());
        // For example, with a delay of 30000 a stamp 20000 ms old gives false, and one 30000 ms
        // old gives true.
        return shown == null || SystemClock.elapsedRealtime() - shown >= place.getRefreshDelay();
    }
}
