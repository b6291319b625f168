/* Stand-in for the DSP ad SDK's banner (see DspSdk): the filled view is laid out at its AdSize. */
package com.dsp.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdView extends DspAd {
    private AdSize adSize = AdSize.Banner_320_50;
    private View adView;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        request("banner " + adSize.getWidth() + "x" + adSize.getHeight());
    }

    @Override
    void onFilled() {
        float density = context.getResources().getDisplayMetrics().density;
        adView = creative(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density)));
    }

    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
