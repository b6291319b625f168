/*
 * Custom is not full-screen, so AdItem loads it as a banner view.
 */
package com.ralveren.ads.adapter.custom;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "custom".
 */
public class CustomAdItem extends AdItem {
    public CustomAdItem() {
        super("custom");
    }
}
