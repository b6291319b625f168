/*
 * Wraps one configured source around the DSP SDK. The setters wire in context, source, host and
 * app id, and then setPrice or setPool starts a load. Each load destroys the previous SDK objects
 * and creates either a banner view or an interstitial, chosen only by the type name. The SDK's
 * answer comes back on LoadEvents, which makes this item the host's current ad and forwards the
 * result to the holder the host gives for it. The ready checks and show methods act only on what
 * the last load left behind.
 */
package com.ralveren.ads.adapter.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dsp.ads.AdError;
import com.dsp.ads.AdListener;
import com.dsp.ads.AdSize;
import com.dsp.ads.BannerAdView;
import com.dsp.ads.DspSdk;
import com.dsp.ads.InterstitialAd;
import com.ralveren.ads.data.ActivityHandler;
import com.ralveren.ads.log.AdLog;
import com.ralveren.ads.place.AdPool;

import java.util.Arrays;
import java.util.List;

/**
 * One source of a place, loaded through the DSP SDK with its price as bid floor: view types load a
 * banner view, full-screen types an interstitial. Its pid name is the source's network, its label
 * the place's pid. Subclasses only name their type.
 */
public abstract class AdItem {
    /**
     * Any type not in this list counts as a view ad, including banner, native, splash and unknown
     * names.
     */
    private static final List<String> FULL_SCREEN_TYPES =
            Arrays.asList("interstitial", "reward", "fullscreen", "video");

    private final String adType;
    private Context context;
    private ActivityHandler source;
    private AdPlaceHost host;
    private String appId;
    private int price;
    private BannerAdView bannerView;
    /**
     * At most one of these is set at a time, because reset clears both and load creates only one.
     */
    private InterstitialAd interstitial;

    protected AdItem(String adType) {
        this.adType = adType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSource(ActivityHandler source) {
        this.source = source;
    }

    public void setHost(AdPlaceHost host) {
        this.host = host;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** A source can load only with a context, a host and a source id. */
    public boolean isValid() {
        // An empty source id fails this check, and load does not run it itself.
        return context != null && host != null && source != null && !TextUtils.isEmpty(source.getSourceId());
    }

    public ActivityHandler getSource() {
        return source;
    }

    public String getPidName() {
        // Both getters dereference source, so setSource must come before them.
        return source.getSourceName();
    }

    public String getLabel() {
        return source.getPlacePidName();
    }

    public String getAdType() {
        return adType;
    }

    public boolean isViewAd() {
        return !FULL_SCREEN_TYPES.contains(adType);
    }

    public boolean isRewardAd() {
        return "reward".equals(adType);
    }

    public boolean isInterstitialAd() {
        // Reward is full-screen but excluded here, so interstitial, fullscreen and video are the
        // interstitial types.
        return !isViewAd() && !isRewardAd();
    }

    public boolean isSplashAd() {
        // Splash is missing from the full-screen list, so a splash item also reports isViewAd as
        // true.
        return "splash".equals(adType);
    }

    /** Native items take their price from the caller's pool, the other view items a price. */
    public boolean usesAdPool() {
        return "native".equals(adType);
    }

    public boolean usesAdPrice() {
        // True for every view type but native, for example banner or splash.
        return isViewAd() && !usesAdPool();
    }

    /** Loads at this price. */
    public void setPrice(int price) {
        this.price = price;
        // Setting a price always starts a new load and discards any ad already loaded.
        load();
    }

    /** Loads at the pool's price for this network, or -1 when it has none. */
    public void setPool(AdPool pool) {
        // The price is looked up by this item's network name. A null pool or a pool without that
        // network both give -1, and a load still starts.
        Integer poolPrice = pool == null ? null : pool.getPriceMap().get(getPidName());
        setPrice(poolPrice == null ? -1 : poolPrice);
    }

    /** Drops what was loaded and requests anew. */
    public void load() {
        reset();
        // The SDK is initialised on every load, and the context must already be set.
        DspSdk.init(context);
        AdLog.debug("adlib", "load " + adType + " " + getPidName() + " " + source.getSourceId()
                + " app " + appId + " price " + price);
        if (isViewAd()) {
            // A fresh view and a fresh listener are made for every load.
            bannerView = new BannerAdView(context);
            bannerView.setBidFloor(price);
            bannerView.setAdSize(AdSize.Banner_320_50);
            bannerView.setListener(new LoadEvents());
            bannerView.loadAd();
        } else {
            Activity activity = host.getActivity();
            // The interstitial is built on the host's activity when there is one, falling back to
            // the stored context.
            interstitial = new InterstitialAd(activity != null ? activity : context);
            interstitial.setBidFloor(price);
            interstitial.setListener(new LoadEvents());
            interstitial.loadAd();
        }
    }

    public void loadReward() {
        // A reward load is the same as any other; the type alone decides which SDK object is made.
        load();
    }

    private boolean hasView() {
        // A view counts only when the banner exists and getAdView returns a non-null view.
        return bannerView != null && bannerView.getAdView() != null;
    }

    public boolean isNativeReady() {
        return "native".equals(adType) && hasView();
    }

    public boolean isBannerReady() {
        // Native and the other view types share the banner view; only the type name tells them
        // apart.
        return isViewAd() && !"native".equals(adType) && hasView();
    }

    public boolean isInterstitialLoaded() {
        return isInterstitialAd() && interstitial != null && interstitial.isLoaded();
    }

    public boolean isRewardLoaded() {
        return isRewardAd() && interstitial != null && interstitial.isLoaded();
    }

    public void showNative(ViewGroup container) {
        showView(container);
    }

    public void showBanner(ViewGroup container, AdPool pool) {
        showView(container);
    }

    /** Puts the loaded view into the container in place of what it held. */
    private void showView(ViewGroup container) {
        // recycle first detaches the ad view from any earlier parent, because Android's addView
        // throws for a child that already has one. The banner must exist, since it is dereferenced
        // here without a check.
        recycle();
        container.removeAllViews();
        container.addView(bannerView.getAdView());
    }

    public boolean showInterstitial() {
        // The && means the SDK's show runs only after the loaded check passes; showFullScreen
        // itself always returns true.
        return isInterstitialLoaded() && showFullScreen();
    }

    public boolean showReward() {
        return isRewardLoaded() && showFullScreen();
    }

    private boolean showFullScreen() {
        interstitial.show();
        return true;
    }

    /** Takes the view out of its container. */
    public void recycle() {
        View view = hasView() ? bannerView.getAdView() : null;
        // Only a ViewGroup parent can remove the view; a view without a parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void reset() {
        // After reset every ready check is false until a new load succeeds.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    /** Hands each load result to the host, the loaded ad first as its current one. */
    private class LoadEvents implements AdListener {
        @Override
        public void onAdLoaded() {
            // The item is marked current before the holder runs, so AdLoadListener's current-ad
            // check already sees it.
            host.setCurrentAd(AdItem.this);
            // With a null holder the event only updates the current ad.
            AdHolder holder = host.getAdHolder(AdItem.this);
            if (holder != null && isViewAd()) {
                holder.onAdViewLoaded();
            } else if (holder != null) {
                holder.onInterstitialLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            // A failure leaves the current ad unchanged, and the error is passed on as its AdError
            // ordinal.
            AdHolder holder = host.getAdHolder(AdItem.this);
            if (holder != null && isViewAd()) {
                holder.onAdViewFailed(error.ordinal());
            } else if (holder != null) {
                holder.onInterstitialFailed(error.ordinal());
            }
        }

        /**
         * Shown, clicked and closed events are not passed on.
         */
        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }
    }
}
