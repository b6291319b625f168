/*
 * Loads like an interstitial but shows only through showReward.
 */
package com.ralveren.ads.adapter.reward;

import com.ralveren.ads.adapter.core.AdItem;

/**
 * A source of type "reward".
 */
public class RewardAdItem extends AdItem {
    public RewardAdItem() {
        super("reward");
    }
}
