/*
 * Adapts a DSP SDK banner to MoPub's custom event banner. loadBanner initializes the SDK, reads
 * the bid floor and size from the server extras, builds a BannerAdView and relays its load, click
 * and failure callbacks to the MoPub listener. The view stays in bannerAd from loadBanner until
 * onInvalidate destroys it.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.dsp.ads.AdError;
import com.dsp.ads.AdListener;
import com.dsp.ads.AdSize;
import com.dsp.ads.BannerAdView;
import com.dsp.ads.DspSdk;

import java.util.Map;

public class DspBanner extends CustomEventBanner {
    private BannerAdView bannerAd;

    /**
     * Stored before the request starts so the anonymous AdListener can reach it when callbacks
     * arrive.
     */
    private CustomEventBannerListener listener;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        DspSdk.init(context);
        this.listener = customEventBannerListener;

        // Defaults apply when a key is absent: a floor of 0.05 and a size of 320x50. A key that is
        // present but not numeric makes valueOf throw NumberFormatException out of loadBanner,
        // since nothing here catches it.
        float bidFloor = 0.05f;
        if (serverExtras.containsKey(DspUtil.KEY_BID_FLOOR)) {
            bidFloor = Float.valueOf(serverExtras.get(DspUtil.KEY_BID_FLOOR));
        }

        int adWidth = 320;
        if (serverExtras.containsKey(DspUtil.KEY_WIDTH)) {
            adWidth = Integer.valueOf(serverExtras.get(DspUtil.KEY_WIDTH));
        }

        int adHeight = 50;
        if (serverExtras.containsKey(DspUtil.KEY_HEIGHT)) {
            adHeight = Integer.valueOf(serverExtras.get(DspUtil.KEY_HEIGHT));
        }

        // Only 320x50 and 300x250 are recognized; any other pair, such as 728x90, keeps
        // Banner_320_50.
        AdSize adSize = AdSize.Banner_320_50;
        if (adWidth == AdSize.Banner_320_50.getWidth() && adHeight == AdSize.Banner_320_50.getHeight()) {
            adSize = AdSize.Banner_320_50;
        } else if (adWidth == AdSize.Banner_300_250.getWidth() && adHeight == AdSize.Banner_300_250.getHeight()) {
            adSize = AdSize.Banner_300_250;
        }

        bannerAd = new BannerAdView(context);
        bannerAd.setBidFloor(bidFloor);
        bannerAd.setAdSize(adSize);
        bannerAd.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hands MoPub the SDK's own view as the banner. Shown and closed events are not
                // forwarded.
                listener.onBannerLoaded(bannerAd.getAdView());
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                listener.onBannerClicked();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(AdError errorCode) {
                listener.onBannerFailed(DspUtil.getMoPubErrorCode(errorCode));
            }
        });
        bannerAd.loadAd();
    }

    @Override
    protected void onInvalidate() {
        bannerAd.destroy();
    }
}
