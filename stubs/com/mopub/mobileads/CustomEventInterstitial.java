/*
 * Stand-in for the MoPub SDK's interstitial plug-in type (an ad service, not rebuilt here): MoPub
 * loads the adapter by class name and drives it through loadInterstitial, showInterstitial and
 * onInvalidate.
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {
    private boolean a;

    /** Kept as the adapter sets it; nothing in this stand-in reads it. */
    protected void a(boolean value) {
        a = value;
    }

    protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
                                             Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showInterstitial();

    protected abstract void onInvalidate();

    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();

        void onInterstitialFailed(MoPubErrorCode errorCode);

        void onInterstitialImpression();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }
}
