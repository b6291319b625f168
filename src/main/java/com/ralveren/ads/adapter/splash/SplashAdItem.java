/*
 * Splash is not full-screen, so it loads as a banner view.
 */
package com.ralveren.ads.adapter.splash;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "splash".
 */
public class SplashAdItem extends AdItem {
    public SplashAdItem() {
        super("splash");
    }
}
