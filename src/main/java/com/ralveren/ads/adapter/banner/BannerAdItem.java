/*
 * A view type with a direct price, loaded as a 320x50 banner.
 */
package com.ralveren.ads.adapter.banner;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "banner".
 */
public class BannerAdItem extends AdItem {
    public BannerAdItem() {
        super("banner");
    }
}
