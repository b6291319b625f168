/* Stand-in for a Google Analytics tracker (see GoogleAnalytics): each hit goes to the Android log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> fields = new TreeMap<>();

    Tracker(String trackingId) {
        fields.put("tid", trackingId);
    }

    /**
     * Empty here, while in Google Analytics these switches turn the named collection on or off.
     */
    public void enableExceptionReporting(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(fields);
        hit.putAll(params);
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
