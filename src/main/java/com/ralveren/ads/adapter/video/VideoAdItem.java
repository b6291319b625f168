/*
 * Full-screen: it loads an interstitial and counts as interstitial, not reward.
 */
package com.ralveren.ads.adapter.video;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "video".
 */
public class VideoAdItem extends AdItem {
    public VideoAdItem() {
        super("video");
    }
}
