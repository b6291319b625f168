/* Stand-in for the DSP ad SDK's ad events (see DspSdk). */
package com.dsp.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(AdError errorCode);
}
