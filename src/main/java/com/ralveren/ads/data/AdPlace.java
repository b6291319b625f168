/*
 * Parses one element of the config's places array. Only pid is required; every other field has a
 * default when absent: an empty strategy, false flags, a zero refresh delay and no sources. The
 * strategy string selects at most one of the three load modes, and an unknown or missing strategy
 * selects none.
 */
package com.ralveren.ads.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One place of the ad config: its pid, its sources and how it loads them. Its unique key is its
 * config text, so a changed config gives another key.
 */
public class AdPlace {
    private final String pidName;
    private final String uniqueKey;
    private final String strategy;
    private final boolean loadOnEvent;
    private final boolean needsCache;
    private final boolean preload;
    private final long refreshDelay;
    private final List<ActivityHandler> sources = new ArrayList<>();

    public AdPlace(JSONObject json) throws JSONException {
        // The key is the whole entry as text, sources included, so an edit to any part of the
        // entry gives a different key.
        uniqueKey = json.toString();
        // getString throws when pid is missing, and AdManager.init then stops adding places.
        pidName = json.getString("pid");
        strategy = json.optString("strategy");
        loadOnEvent = json.optBoolean("load_on_event");
        needsCache = json.optBoolean("need_cache");
        preload = json.optBoolean("preload");
        refreshDelay = json.optLong("refresh_delay");
        JSONArray list = json.optJSONArray("sources");
        // A missing sources array gives a place with no sources; an element that is not an object
        // throws.
        for (int i = 0; list != null && i < list.length(); i++) {
            sources.add(new ActivityHandler(list.getJSONObject(i), pidName));
        }
    }

    public String getPidName() {
        return pidName;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public List<ActivityHandler> getSources() {
        // The live list is returned, so callers share it and can change it.
        return sources;
    }

    public boolean isLoadAll() {
        return "all".equals(strategy);
    }

    public boolean isLoadInOrder() {
        return "in_order".equals(strategy);
    }

    public boolean isLoadRandom() {
        return "random".equals(strategy);
    }

    public boolean isLoadOnEvent() {
        return loadOnEvent;
    }

    public boolean needsCache() {
        return needsCache;
    }

    public boolean shouldPreload() {
        return preload;
    }

    /** In milliseconds. */
    public long getRefreshDelay() {
        // Zero, the default, lets AdStateManager treat the place as changed right after a show.
        return refreshDelay;
    }
}
