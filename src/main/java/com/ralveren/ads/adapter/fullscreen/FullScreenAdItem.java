/*
 * A full-screen type: it loads an interstitial and counts as isInterstitialAd.
 */
package com.ralveren.ads.adapter.fullscreen;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "fullscreen".
 */
public class FullScreenAdItem extends AdItem {
    public FullScreenAdItem() {
        super("fullscreen");
    }
}
