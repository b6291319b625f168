/*
 * Holds one entry of a place's sources array plus the pid of the place that owns it. The type
 * checks compare against the raw type string. Missing keys read as empty strings through
 * optString, so an entry without a type answers false to every check, and one without an id fails
 * AdItem's validity check.
 */
package com.ralveren.ads.data;

import org.json.JSONObject;

/**
 * One source of a place: its network, its source id and its ad type.
 */
public class ActivityHandler {
    private final String sourceName;
    private final String sourceId;
    private final String adType;
    private final String placePidName;

    public ActivityHandler(JSONObject json, String placePidName) {
        sourceName = json.optString("network");
        sourceId = json.optString("id");
        adType = json.optString("type");
        // The place pid is passed in rather than read from the entry, so every source of a place
        // reports the same label.
        this.placePidName = placePidName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacePidName() {
        return placePidName;
    }

    /**
     * The comparisons are exact and case-sensitive: "Banner" matches none of them.
     */
    public boolean isBanner() {
        return "banner".equals(adType);
    }

    public boolean isInterstitial() {
        return "interstitial".equals(adType);
    }

    public boolean isReward() {
        return "reward".equals(adType);
    }

    public boolean isSplash() {
        return "splash".equals(adType);
    }

    public boolean isNative() {
        return "native".equals(adType);
    }

    public boolean isFullScreen() {
        return "fullscreen".equals(adType);
    }

    public boolean isFeed() {
        return "feed".equals(adType);
    }

    public boolean isVideo() {
        return "video".equals(adType);
    }

    public boolean isDraw() {
        return "draw".equals(adType);
    }

    public boolean isAppWall() {
        return "appwall".equals(adType);
    }

    public boolean isCustom() {
        return "custom".equals(adType);
    }
}
