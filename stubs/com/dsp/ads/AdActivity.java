/*
 * Stand-in for the DSP ad SDK's full-screen ad activity (see DspSdk): created it reports the ad
 * shown, a tap is a click, finishing it reports the ad closed.
 */
package com.dsp.ads;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
    static final String EXTRA_AD = "com.dsp.ads.AD";
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.take(getIntent().getIntExtra(EXTRA_AD, 0));
        if (ad == null || ad.listener == null) {
            finish();
            return;
        }
        setContentView(ad.creative(this));
        ad.listener.onAdShown();
    }

    @Override
    public void finish() {
        if (ad != null && ad.listener != null) {
            ad.listener.onAdClosed();
        }
        ad = null;
        super.finish();
    }
}
