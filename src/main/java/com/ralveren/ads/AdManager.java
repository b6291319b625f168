/*
 * init reads the asset config once and builds a manager for each place, keyed by its pid. Every
 * other call looks its pid up in that map and hands the request to that manager, so init must run
 * first, or the map is empty. All place managers share one map of app ids, read from the config's
 * app_ids object, with one id per network. Place tags come only from setUserType, which reaches
 * only places that exist at the time it is called.
 */
package com.ralveren.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.ralveren.ads.data.AdPlace;
import com.ralveren.ads.listener.AdPlaceListener;
import com.ralveren.ads.log.AdLog;
import com.ralveren.ads.place.ActivityTracker;
import com.ralveren.ads.place.AdPlaceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad library's entry point: one AdPlaceManager per place of the ad config that the app ships
 * in its assets. Calls that name an unknown place do nothing.
 */
public class AdManager {
    private static final String CONFIG = "ad_config.json";
    /**
     * Created on the first getInstance call; later calls ignore the context they pass.
     */
    private static AdManager instance;

    private final Context context;
    private final Map<String, AdPlaceManager> places = new HashMap<>();

    private AdManager(Context context) {
        // The application context is kept rather than the caller's, so this static instance never
        // holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void init() {
        ActivityTracker.getInstance(context).registerCallbacks();
        // Clearing first lets init run again: places from an earlier config are dropped, not mixed
        // with the new ones.
        places.clear();
        try (InputStream in = context.getAssets().open(CONFIG)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> appIds = new HashMap<>();
            JSONObject ids = config.getJSONObject("app_ids");
            for (Iterator<String> networks = ids.keys(); networks.hasNext(); ) {
                String network = networks.next();
                appIds.put(network, ids.getString(network));
            }
            JSONArray list = config.getJSONArray("places");
            for (int i = 0; i < list.length(); i++) {
                // The pid is the map key, so when two places share a pid only the later manager
                // stays reachable.
                AdPlace place = new AdPlace(list.getJSONObject(i));
                AdPlaceManager manager = new AdPlaceManager(context);
                manager.setPlace(place);
                manager.setAppIds(appIds);
                manager.createAdItems();
                places.put(place.getPidName(), manager);
            }
        } catch (IOException | JSONException e) {
            // A missing asset or bad JSON is only logged. Places then holds just those added
            // before the failure, none if app_ids failed, and calls for the rest are ignored.
            AdLog.error("adlib", "bad ad config : " + e, e);
        }
    }

    /** The user type becomes every place's tag, which its load events report. subType is not used. */
    public void setUserType(String userType, String subType) {
        for (AdPlaceManager place : places.values()) {
            place.setTag(userType);
        }
    }

    public void loadAd(String pid, AdCallback callback, AdPlaceListener listener) {
        AdPlaceManager place = places.get(pid);
        if (place != null) {
            place.setPlaceListener(listener);
            // The listener is set before the load starts so that this load's events can reach it.
            place.loadComplex(callback);
        }
    }

    public void showBanner(String pid, ViewGroup container) {
        AdPlaceManager place = places.get(pid);
        if (place != null) {
            place.showAdView(container, null);
        }
    }

    public boolean isAdLoaded(String pid) {
        AdPlaceManager place = places.get(pid);
        // Loaded means the manager reports a loaded label; an unknown pid reports false.
        return place != null && place.getLoadedLabel() != null;
    }

    public void preloadAd(String pid) {
        AdPlaceManager place = places.get(pid);
        if (place != null) {
            // preloadAd and requestAd both load with a null callback; requestAd only sets the
            // listener first.
            place.loadAds(null);
        }
    }

    public void showAd(String pid) {
        AdPlaceManager place = places.get(pid);
        if (place != null) {
            place.showInterstitial();
        }
    }

    public void requestAd(String pid, AdPlaceListener listener) {
        AdPlaceManager place = places.get(pid);
        if (place != null) {
            place.setPlaceListener(listener);
            place.loadAds(null);
        }
    }
}
