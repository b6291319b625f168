/*
 * A caller can override just the events it wants, for example only onAdLoaded, and the rest do
 * nothing.
 */
package com.ralveren.ads.listener;

/**
 * Every event is an empty default for subclasses to override.
 */
public class AdPlaceListenerAdapter implements AdPlaceListener {
    @Override
    public void onAdLoaded(String identifier, String network, String adType) {
    }

    @Override
    public void onNativeOrBannerLoaded(String pidName, String source, String adType) {
    }

    @Override
    public void onInterstitialOrRewardLoaded(String pidName, String source, String adType) {
    }
}
