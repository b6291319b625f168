/*
 * onNativeOrBannerLoaded and onInterstitialOrRewardLoaded fire for every successful load, split by
 * whether the type is a view or full-screen type.
 */
package com.ralveren.ads.listener;

/**
 * Load events of a place.
 */
public interface AdPlaceListener {
    /** The place's current ad has loaded: its placement, its network and its type. */
    void onAdLoaded(String identifier, String network, String adType);

    void onNativeOrBannerLoaded(String pidName, String source, String adType);

    void onInterstitialOrRewardLoaded(String pidName, String source, String adType);
}
