/*
 * Carries network prices into a place's load; getPool gives null for any name but the one pool
 * that build makes.
 */
package com.ralveren.ads;

import com.ralveren.ads.place.AdPool;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a caller hands a place with a load: price pools by name. The builder puts every network's
 * price into the "common" pool.
 */
public class AdCallback {
    private final Map<String, AdPool> pools;

    private AdCallback(Map<String, AdPool> pools) {
        this.pools = pools;
    }

    public AdPool getPool(String name) {
        return pools.get(name);
    }

    public static class Builder {
        private final Map<String, Integer> prices = new HashMap<>();

        public Builder addNetwork(String network, int price) {
            prices.put(network, price);
            return this;
        }

        public AdCallback build() {
            // The price map is copied, so later addNetwork calls on the same builder never reach a
            // callback already built; a network added twice keeps its last price.
            return new AdCallback(Collections.singletonMap("common", new AdPool(new HashMap<>(prices))));
        }
    }
}
