/*
 * Feed is a view type, so it loads and shows as a banner.
 */
package com.ralveren.ads.adapter.feed;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "feed".
 */
public class FeedAdItem extends AdItem {
    public FeedAdItem() {
        super("feed");
    }
}
