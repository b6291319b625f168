/*
 * Writes the source's network and id into the activity's current intent as extras, so code that
 * later reads that intent can tell which source opened it. An existing value under either key is
 * replaced.
 */
package com.ralveren.ads.util;

import android.app.Activity;

import com.ralveren.ads.data.ActivityHandler;
import com.ralveren.ads.log.AdLog;

/**
 * Marks the activity that an ad opened in with the source that showed it.
 */
public class ActivityBinder {
    public static final String EXTRA_NETWORK = "com.ralveren.ads.NETWORK";
    public static final String EXTRA_SOURCE_ID = "com.ralveren.ads.SOURCE_ID";

    public void bind(Activity activity, ActivityHandler source) {
        activity.getIntent().putExtra(EXTRA_NETWORK, source.getSourceName())
                .putExtra(EXTRA_SOURCE_ID, source.getSourceId());
        AdLog.debug("adlib", "bind " + source.getSourceName() + " to " + activity.getClass().getName());
    }
}
