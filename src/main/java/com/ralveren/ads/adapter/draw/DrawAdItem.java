/*
 * Draw is treated as a view ad and loaded as a banner.
 */
package com.ralveren.ads.adapter.draw;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "draw".
 */
public class DrawAdItem extends AdItem {
    public DrawAdItem() {
        super("draw");
    }
}
