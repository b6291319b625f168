/*
 * Adapts a DSP SDK interstitial to MoPub's custom event interstitial. loadInterstitial initializes
 * the SDK, applies the bid floor from the server extras and starts loading, while an AdListener
 * maps loaded, shown, clicked, closed and failed events onto the MoPub listener. showInterstitial
 * and onInvalidate act on the same interstitialAd, so both expect loadInterstitial to have run
 * first.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.dsp.ads.AdError;
import com.dsp.ads.AdListener;
import com.dsp.ads.DspSdk;
import com.dsp.ads.InterstitialAd;

import java.util.Map;

public class DspInterstitial extends CustomEventInterstitial {
    private InterstitialAd interstitialAd;
    private CustomEventInterstitialListener listener;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        DspSdk.init(context);
        a(false);
        this.listener = customEventInterstitialListener;

        // Without the bid_floor key the floor stays 0.05; a value that is not numeric throws
        // NumberFormatException.
        float bidFloor = 0.05f;
        if (serverExtras.containsKey(DspUtil.KEY_BID_FLOOR)) {
            bidFloor = Float.valueOf(serverExtras.get(DspUtil.KEY_BID_FLOOR));
        }

        boolean onlyVideo = false;
        if (serverExtras.containsKey(DspUtil.KEY_ONLY_VIDEO)) {
            onlyVideo = Boolean.parseBoolean(serverExtras.get(DspUtil.KEY_ONLY_VIDEO));
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setBidFloor(bidFloor);
        interstitialAd.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onInterstitialLoaded();
            }

            @Override
            public void onAdShown() {
                // The SDK's shown event is reported to MoPub as the impression, and closed is
                // reported as dismissed below.
                listener.onInterstitialImpression();
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialDismissed();
            }

            @Override
            public void onAdFailedToLoad(AdError errorCode) {
                listener.onInterstitialFailed(DspUtil.getMoPubErrorCode(errorCode));
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void showInterstitial() {
        // If the ad has not loaded yet, nothing is shown and no callback goes to MoPub.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onInvalidate() {
        interstitialAd.destroy();
    }
}
