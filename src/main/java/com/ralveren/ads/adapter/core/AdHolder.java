/*
 * AdItem calls the view methods for view types and the interstitial ones otherwise; error codes
 * are AdError ordinals.
 */
package com.ralveren.ads.adapter.core;

/**
 * Receives the load results of one AdItem.
 */
public interface AdHolder {
    void onAdViewLoaded();

    void onAdViewFailed(int errorCode);

    void onInterstitialLoaded();

    void onInterstitialFailed(int errorCode);
}
