/*
 * Provides a do-nothing set of ad place operations: every setter, load, show and lifecycle method
 * has an empty body, and each query returns a fixed answer, so no ad is ever reported ready. The
 * class is public and not final, so a subclass can override any of these methods.
 */
package com.ralveren.ads.place;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralveren.ads.AdCallback;
import com.ralveren.ads.data.AdPlace;
import com.ralveren.ads.listener.AdPlaceListener;

import java.util.Map;

public class EventCallbacks {

    public void setPlace(AdPlace place) {
    }

    public void createAdItems() {
    }

    public void setTag(String tag) {
    }

    public void setAppIds(Map<String, String> appIds) {
    }

    /**
     * By default, the change check and every loaded check report false.
     */
    public boolean isPlaceChanged(AdPlace place) {
        return false;
    }

    public void setPlaceListener(AdPlaceListener listener) {
    }

    public boolean isInterstitialOrRewardLoaded() {
        return false;
    }

    public void loadAds(Activity activity) {
    }

    public void showInterstitial() {
    }

    public boolean isNativeOrBannerLoaded() {
        return false;
    }

    /**
     * The callback is never invoked, so a caller waiting on it to learn the load result is not
     * notified.
     */
    public void loadAdViews(AdCallback callback) {
    }

    public void showAdView(ViewGroup viewGroup, AdCallback callback) {
    }

    public boolean isSplashLoaded() {
        return false;
    }

    public String getLoadedLabel() {
        // Returns null, not a label, so callers must null-check before using the result.
        return null;
    }

    public void loadComplex(AdCallback callback) {
    }

    public void showMatchingAdView(ViewGroup viewGroup, AdCallback callback, String pidName, String label) {
    }

    public void recycle() {
    }

    public void reset() {
    }
}
