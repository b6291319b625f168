/*
 * Passes a fixed source name to CandyBarMuzeiService through its constructor and adds nothing
 * else.
 */
package com.welrovan.iconpack.pieui.services;

import com.dm.material.dashboard.candybar.services.CandyBarMuzeiService;

public class MuzeiService extends CandyBarMuzeiService {
    public MuzeiService() {
        super("IconPackApplication:MuzeiArtSource");
    }
}
