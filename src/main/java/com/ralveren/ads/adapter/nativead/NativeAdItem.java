/*
 * Native is the only type for which usesAdPool is true.
 */
package com.ralveren.ads.adapter.nativead;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "native".
 */
public class NativeAdItem extends AdItem {
    public NativeAdItem() {
        super("native");
    }
}
