/*
 * Loads through the SDK interstitial and shows through showInterstitial once it has loaded.
 */
package com.ralveren.ads.adapter.interstitial;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "interstitial".
 */
public class InterstitialAdItem extends AdItem {
    public InterstitialAdItem() {
        super("interstitial");
    }
}
