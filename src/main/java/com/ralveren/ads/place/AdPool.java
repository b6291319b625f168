/*
 * Keeps the map it is given without copying, so changes to that map show through; a missing
 * network gives null.
 */
package com.ralveren.ads.place;

import java.util.Map;

/**
 * A named set of prices, one per network.
 */
public class AdPool {
    private final Map<String, Integer> priceMap;

    public AdPool(Map<String, Integer> priceMap) {
        this.priceMap = priceMap;
    }

    public Map<String, Integer> getPriceMap() {
        return priceMap;
    }
}
