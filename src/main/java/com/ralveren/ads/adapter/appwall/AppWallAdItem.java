/*
 * Appwall is not a full-screen type, so it loads as a banner view.
 */
package com.ralveren.ads.adapter.appwall;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "appwall".
 */
public class AppWallAdItem extends AdItem {
    public AppWallAdItem() {
        super("appwall");
    }
}
