/*
 * Wraps AdManager calls for banner and interstitial placements. Banners are loaded with
 * per-network values and shown in a caller's container once loaded, and the interstitial placement
 * is preloaded or shown on demand.
 */
package com.welrovan.iconpack.pieui.util;

import android.content.Context;
import android.view.ViewGroup;

import com.ralveren.ads.AdCallback;
import com.ralveren.ads.AdManager;
import com.ralveren.ads.listener.AdPlaceListenerAdapter;

public class AdHelper {

    /**
     * Type 1 loads the b_home_top placement and type 2 loads b_home_bottom, each with its own
     * network values; any other type does nothing.
     */
    public static void loadBanner(Context context, ViewGroup container, int type) {
        AdCallback.Builder builder = new AdCallback.Builder();
        if (type == 1) {
            builder.addNetwork("dfp", 1002);
            builder.addNetwork("fb", 1000);
            builder.addNetwork("admob", 1000);
            AdCallback callback = builder.build();
            AdManager.getInstance(context).loadAd("b_home_top", callback, new AdPlaceListenerAdapter() {
                @Override
                public void onAdLoaded(String identifier, String currentShownNetwork, String adType) {
                    // The container is captured by this callback and receives the banner only when
                    // loading finishes.
                    AdManager.getInstance(context).showBanner(identifier, container);
                }
            });
        } else if(type == 2) {
            builder.addNetwork("dfp", 1002);
            builder.addNetwork("fb", 1002);
            builder.addNetwork("admob", 1002);
            AdCallback callback = builder.build();
            AdManager.getInstance(context).loadAd("b_home_bottom", callback, new AdPlaceListenerAdapter() {
                @Override
                public void onAdLoaded(String identifier, String currentShownNetwork, String adType) {
                    AdManager.getInstance(context).showBanner(identifier, container);
                }
            });
        }
    }
    public static void loadInterstitial(Context context) {
        // Skips the preload when isAdLoaded already reports an ad.
        if (!AdManager.getInstance(context).isAdLoaded("interstitial")) {
            AdManager.getInstance(context).preloadAd("interstitial");
        }
    }
    public static void showInterstitial(Context context) {
        // A ready ad is shown at once. Otherwise a request is started and the ad is shown as soon
        // as it loads, which can be well after this call returns.
        if (AdManager.getInstance(context).isAdLoaded("interstitial")) {
            AdManager.getInstance(context).showAd("interstitial");
        } else {
            AdManager.getInstance(context).requestAd("interstitial", new AdPlaceListenerAdapter() {
                @Override
                public void onAdLoaded(String identifier, String currentShownNetwork, String adType) {
                    AdManager.getInstance(context).showAd("interstitial");
                }
            });
        }
    }

}
