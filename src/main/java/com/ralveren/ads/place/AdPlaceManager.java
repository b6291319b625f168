/*
 * Builds typed ad items from a placement's configured sources, then loads and shows them on
 * request. createAdItems turns each enabled source into an AdItem whose host is this object.
 * loadAds, loadAdViews and loadComplex each first check AdStateManager and whether a cached item
 * is already ready. If one is, they post a delayed "loaded" notification instead of loading.
 * Otherwise they register an AdLoadListener per item in adHolders and start all items, one random
 * item, or items in order with fallback on failure. The show methods scan the items in list order,
 * show the first ready one, record the placement in AdStateManager and remember it as currentAd.
 * setPlace must come before createAdItems and the load calls, which return early while place is
 * null.
 */
package com.ralveren.ads.place;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralveren.ads.AdCallback;
import com.ralveren.ads.adapter.nativead.NativeAdItem;
import com.ralveren.ads.adapter.interstitial.InterstitialAdItem;
import com.ralveren.ads.adapter.banner.BannerAdItem;
import com.ralveren.ads.adapter.reward.RewardAdItem;
import com.ralveren.ads.adapter.fullscreen.FullScreenAdItem;
import com.ralveren.ads.adapter.load.AdLoadListener;
import com.ralveren.ads.adapter.custom.CustomAdItem;
import com.ralveren.ads.adapter.draw.DrawAdItem;
import com.ralveren.ads.adapter.appwall.AppWallAdItem;
import com.ralveren.ads.adapter.core.AdHolder;
import com.ralveren.ads.adapter.core.AdItem;
import com.ralveren.ads.adapter.core.AdPlaceHost;
import com.ralveren.ads.adapter.feed.FeedAdItem;
import com.ralveren.ads.adapter.video.VideoAdItem;
import com.ralveren.ads.adapter.splash.SplashAdItem;
import com.ralveren.ads.data.ActivityHandler;
import com.ralveren.ads.data.AdPlace;
import com.ralveren.ads.listener.AdPlaceListener;
import com.ralveren.ads.listener.AdPlaceListenerAdapter;
import com.ralveren.ads.log.AdLog;
import com.ralveren.ads.state.AdStateManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host for one placement's items: every item built here receives this instance through setHost,
 * and the AdPlaceHost methods below are what that interface exposes to them.
 */
public class AdPlaceManager extends EventCallbacks implements AdPlaceHost {

    /**
     * Filled in source order by loadAdItems, and that order decides which ready item every
     * readiness check and show scan picks first. Calling createAdItems again appends a second set
     * of items rather than replacing the first.
     */
    private List<AdItem> ads = new ArrayList<>();
    private Context context;
    private AdPlace place;
    private ViewGroup adContainer;
    /**
     * Set by loadAdViews and loadComplex, and by the show methods only when they are given a
     * non-null value. Until one of them runs it is null, and getAdPool then catches the resulting
     * exception and returns null.
     */
    private AdCallback callback;
    private AdPlaceListener placeListener;
    /**
     * Holds one load listener per item. A later load call replaces the earlier holder for the same
     * item, so only the newest listener is found through getAdHolder.
     */
    private Map<AdItem, AdHolder> adHolders = new ConcurrentHashMap<>();
    /**
     * Weak so this object does not keep a finished activity alive. Only loadAds with a non-null
     * activity replaces it, so getActivity can return null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Bound to the main looper in the constructor, so notifyRunnable always runs on the UI thread
     * whichever thread scheduled it.
     */
    private Handler handler;
    /**
     * Cleared at the start of each load entry point and set by markNotified. isNotified reports it
     * only for places that preload.
     */
    private boolean notified = false;
    private Map<String, String> appIds;
    /**
     * The item most recently shown or reported through setCurrentAd. isCurrentAd matches incoming
     * events against it.
     */
    private AdItem currentAd;
    private String tag;
    /**
     * Handed out through getDefaultListener. It reacts to load events by showing what became
     * ready, but only for places with load-on-event set.
     */
    private AdPlaceListener defaultListener = new PlaceLoaderListener();

    /**
     * Both handlers ignore events unless the place is set and loads on event. A native or banner
     * event recycles every item and then shows the first ready view. An interstitial or reward
     * event shows the first loaded full-screen item.
     */
    private class PlaceLoaderListener extends AdPlaceListenerAdapter {
        @Override
        public void onNativeOrBannerLoaded(String pidName, String source,
                                           String adType) {
            if (place == null || !place.isLoadOnEvent()) {
                return;
            }
            AdLog.debug("adlib", "adplaceloader pidName : " + pidName
                    + " , source : " + source + " , adType : " + adType);
            // Only the exact strings "native" and "banner" trigger the refresh. For example, an
            // adType of "interstitial" arriving here does nothing.
            if (TextUtils.equals(adType, "native")
                    || TextUtils.equals(adType, "banner")) {
                // Every item is recycled before the ready check runs, so refreshIfLoaded sees each
                // item's readiness as it stands after recycle.
                recycle();
                refreshIfLoaded();
            }
        }

        @Override
        public void onInterstitialOrRewardLoaded(String pidName, String source,
                                                 String adType) {
            if (place == null || !place.isLoadOnEvent()) {
                return;
            }
            AdLog.debug("adlib", "adplaceloader pidName : " + pidName
                    + " , source : " + source + " , adType : " + adType);
            // Only "interstitial" and "reward" trigger a show. That show goes through
            // showLoadedInterstitial, so it records the placement and sets currentAd exactly as an
            // explicit showInterstitial call would.
            if (TextUtils.equals(adType, "interstitial")
                    || TextUtils.equals(adType, "reward")) {
                showLoadedInterstitial();
            }
        }
    }

    /**
     * The handler is created on the main looper regardless of the calling thread. The constructor
     * does not build any items; createAdItems does that.
     */
    public AdPlaceManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Depends on state set earlier. With place null no items are built, and with appIds null or
     * empty every item gets a null app id, which drops all app-wall sources.
     */
    @Override
    public void createAdItems() {
        loadAdItems();
    }

    @Override
    public void setPlace(AdPlace place) {
        this.place = place;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setAppIds(Map<String, String> appIds) {
        this.appIds = appIds;
    }

    /**
     * Reports a change only when both the current and the new place are non-null and their unique
     * keys differ. For example, keys "a" and "b" give true, while a null current place gives
     * false. Two null keys also give false, because TextUtils.equals treats null as equal to null.
     */
    @Override
    public boolean isPlaceChanged(AdPlace place) {
        boolean changed = false;
        if (this.place != null && place != null) {
            AdLog.debug("adlib", "pidName : " + this.place.getPidName()
                    + " , usingUnique : " + this.place.getUniqueKey()
                    + " , remoteUnique : " + place.getUniqueKey());
            if (!TextUtils
                    .equals(this.place.getUniqueKey(), place.getUniqueKey())) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Each non-null source becomes at most one item. The first matching type wins, checked in this
     * order: banner, interstitial, reward, splash, native, full screen, feed, video, draw, app
     * wall, custom. Every branch also requires AdEnableChecker to accept the source name. A
     * disabled source fails that same check in every later branch, so it is skipped. An item is
     * kept only if isValid accepts it after context, source, host and app id are set.
     */
    private void loadAdItems() {
        if (place == null) {
            return;
        }
        List<ActivityHandler> handlers = this.place.getSources();
        if (handlers == null || handlers.isEmpty()) {
            return;
        }
        // Declared outside the loop, but reassigned for every source whenever appIds has entries,
        // so no value carries over between sources. A source missing from the map gets null.
        String appId = null;
        for (ActivityHandler handler : handlers) {
            if (handler != null) {
                if (appIds != null && !appIds.isEmpty()) {
                    appId = appIds.get(handler.getSourceName());
                }
                if (handler.isBanner()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new BannerAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isInterstitial()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new InterstitialAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isReward()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new RewardAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isSplash()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new SplashAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isNative()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new NativeAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isFullScreen()
                        && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new FullScreenAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isFeed() && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new FeedAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isVideo() && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new VideoAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isDraw() && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new DrawAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                } else if (handler.isAppWall() && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new AppWallAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    // The warning is logged even if the item would fail isValid anyway. The check
                    // below then drops any app-wall item without an app id, as the inline comment
                    // requires.
                    if (TextUtils.isEmpty(appId)) {
                        AdLog.warn("adlib",
                                "miss " + handler.getSourceName() + " app id");
                    }
                    // 应用推荐位必须有 app id
                    if (item.isValid() && !TextUtils.isEmpty(appId)) {
                        ads.add(item);
                    }
                } else if (handler.isCustom() && AdEnableChecker.isEnabled(handler.getSourceName())) {
                    AdItem item = new CustomAdItem();
                    item.setContext(context);
                    item.setSource(handler);
                    item.setHost(this);
                    item.setAppId(appId);
                    if (item.isValid()) {
                        ads.add(item);
                    }
                }
            }
        }
    }

    /**
     * Looks up a pool under the item's pid name and falls back to the pool named "common". With a
     * null callback, or if a lookup throws, the error is logged and null is returned.
     */
    private AdPool getAdPool(AdItem item) {
        AdPool pool = null;
        try {
            pool = callback.getPool(item.getPidName());
            if (pool == null) {
                pool = callback.getPool("common");
            }
        } catch (Exception e) {
            AdLog.error("adlib", "error : " + e, e);
        }
        return pool;
    }

    /**
     * Returns -1 whenever no price is available. That covers a null pool and a pid name missing
     * from the price map, where unboxing the null Integer throws. Every exception is swallowed, so
     * callers cannot tell these cases apart.
     */
    private int getAdPrice(AdItem item) {
        int price = -1;
        try {
            AdPool pool = getAdPool(item);
            price = pool.getPriceMap().get(item.getPidName());
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Returns null instead of throwing when the item has no source, so listener construction and
     * isCurrentAd tolerate sourceless items.
     */
    private String getAdSourceId(AdItem item) {
        String sourceId = null;
        try {
            sourceId = item.getSource().getSourceId();
        } catch (Exception e) {
        }
        return sourceId;
    }

    @Override
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void setPlaceListener(AdPlaceListener listener) {
        this.placeListener = listener;
    }

    /**
     * Returns on the first item that reports a loaded interstitial or reward, in list order, and
     * logs that item.
     */
    @Override
    public boolean isInterstitialOrRewardLoaded() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    if (ad.isInterstitialAd() && ad.isInterstitialLoaded()) {
                        AdLog.info("adlib", ad.getPidName() + " - "
                                + ad.getLabel() + " has loaded");
                        return true;
                    } else if (ad.isRewardAd() && ad.isRewardLoaded()) {
                        AdLog.info("adlib", ad.getPidName() + " - "
                                + ad.getLabel() + " has loaded");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Nothing happens unless AdStateManager reports the place as changed. currentAd and notified
     * are reset before the cache check, so even a cache hit starts a fresh notification cycle. A
     * place with no recognised strategy falls back to loading every item.
     */
    @Override
    public void loadAds(Activity activity) {
        if (place == null) {
            return;
        }
        if (!AdStateManager.getInstance(context).isChanged(place)) {
            return;
        }
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        currentAd = null;
        notified = false;
        // When a cached item is already ready, only the delayed notification is posted and no new
        // load starts.
        if (scheduleNotifyIfNeeded()) {
            return;
        }
        if (place.isLoadAll()) {
            loadAllAds();
        } else if (place.isLoadInOrder()) {
            loadAdsInOrder();
        } else if (place.isLoadRandom()) {
            loadRandomAd();
        } else {
            loadAllAds();
        }
    }

    /**
     * Holders are registered for every item before any load begins, so each item's listener is
     * already in adHolders when it reports. Invalid items still get a holder but are never loaded.
     * Reward items use loadReward, and every other type uses load.
     */
    private void loadAllAds() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    putAdHolder(
                            ad,
                            new AdLoadListener(ad.getAdType(), ad
                                    .getPidName(), ad.getLabel(),
                                    getAdSourceId(ad), this));
                }
            }
            for (AdItem ad : ads) {
                if (ad != null && ad.isValid()) {
                    if (ad.isRewardAd()) {
                        ad.loadReward();
                    } else {
                        ad.load();
                    }
                }
            }
        }
    }

    /**
     * Starts the fallback chain on a fresh iterator, so each call walks the list again from its
     * first item.
     */
    private void loadAdsInOrder() {
        if (ads != null) {
            loadInterstitialChain(ads.iterator());
        }
    }

    /**
     * Picks one index uniformly, e.g. 0, 1 or 2 for three items. If the chosen entry is null or
     * invalid, nothing loads on this call and no other item is tried.
     */
    private void loadRandomAd() {
        if (ads != null && !ads.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(ads.size());
            AdItem ad = ads.get(index);
            if (ad != null && ad.isValid()) {
                putAdHolder(
                        ad,
                        new AdLoadListener(ad.getAdType(), ad.getPidName(), ad
                                .getLabel(), getAdSourceId(ad), this));
                if (ad.isRewardAd()) {
                    ad.loadReward();
                } else {
                    ad.load();
                }
            }
        }
    }

    /**
     * Loads one item at a time. If it reports onInterstitialFailed, the overridden handler
     * advances the shared iterator and recurses. For items A, B, C: A fails, then B loads; B
     * fails, then C loads. Only C's failure reaches the normal failure handling in super. If the
     * current entry is null or invalid, no listener is registered and the chain ends at that
     * point.
     */
    private void loadInterstitialChain(final Iterator<AdItem> iterator) {
        if (iterator == null || !iterator.hasNext()) {
            return;
        }
        AdItem ad = iterator.next();
        if (ad != null && ad.isValid()) {
            putAdHolder(ad, new AdLoadListener(ad.getAdType(), ad.getPidName(),
                    ad.getLabel(), getAdSourceId(ad), this) {
                @Override
                public void onInterstitialFailed(int errorCode) {
                    if (iterator.hasNext()) {
                        AdLog.warn("adlib", "load next interstitial");
                        loadInterstitialChain(iterator);
                    } else {
                        super.onInterstitialFailed(errorCode);
                    }
                }
            });
            if (ad.isRewardAd()) {
                ad.loadReward();
            } else {
                ad.load();
            }
        }
    }

    @Override
    public void showInterstitial() {
        AdLog.debug("adlib", "showInterstitial");
        showLoadedInterstitial();
    }

    /**
     * Within each item a loaded reward is tried before a loaded interstitial. The pending callback
     * is set before the show call. When a show returns false the scan moves on, and the pending
     * callback stays at that item's source until a later item overwrites it. Only a show that
     * returns true sets currentAd and records the placement.
     */
    private void showLoadedInterstitial() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    if (ad.isRewardAd() && ad.isRewardLoaded()) {
                        ActivityTracker.getInstance(context).setPendingCallback(
                                ad.getSource());
                        if (ad.showReward()) {
                            currentAd = ad;
                            AdStateManager.getInstance(context).record(place);
                            break;
                        }
                    } else if (ad.isInterstitialAd() && ad.isInterstitialLoaded()) {
                        ActivityTracker.getInstance(context).setPendingCallback(
                                ad.getSource());
                        if (ad.showInterstitial()) {
                            currentAd = ad;
                            AdStateManager.getInstance(context).record(place);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns on the first item with a ready native or banner, in list order. showLoadedAdView
     * relies on the same ready checks.
     */
    @Override
    public boolean isNativeOrBannerLoaded() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null && (ad.isNativeReady() || ad.isBannerReady())) {
                    AdLog.info("adlib", ad.getPidName() + " - " + ad.getLabel()
                            + " has loaded");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same gating as loadAds. The callback is stored before any pool or price lookup because both
     * read from it.
     */
    @Override
    public void loadAdViews(AdCallback callback) {
        if (place == null) {
            return;
        }
        if (!AdStateManager.getInstance(context).isChanged(place)) {
            return;
        }
        // The callback is stored only after both early returns, so a call that returns early
        // leaves the earlier callback in place.
        this.callback = callback;
        currentAd = null;
        notified = false;
        if (scheduleNotifyIfNeeded()) {
            return;
        }
        // Unlike loadAds, these paths never call load. Each item is instead handed a price or a
        // pool, or is only logged when it uses neither.
        if (place.isLoadAll()) {
            loadAllAdViews();
        } else if (place.isLoadInOrder()) {
            loadAdViewsInOrder();
        } else if (place.isLoadRandom()) {
            loadRandomAdView();
        } else {
            loadAllAdViews();
        }
    }

    /**
     * Same two passes as loadAllAds: all holders first, then the items. Price takes precedence
     * over pool when an item uses both, and a price of -1 is passed on unchanged when no price was
     * found.
     */
    private void loadAllAdViews() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    putAdHolder(
                            ad,
                            new AdLoadListener(ad.getAdType(), ad
                                    .getPidName(), ad.getLabel(),
                                    getAdSourceId(ad), this));
                }
            }
            for (AdItem ad : ads) {
                if (ad != null && ad.isValid()) {
                    if (ad.usesAdPrice()) {
                        ad.setPrice(getAdPrice(ad));
                    } else if (ad.usesAdPool()) {
                        ad.setPool(getAdPool(ad));
                    } else {
                        AdLog.debug("adlib", "not supported ad type : " + ad.getAdType()
                                + " - " + ad.getPidName() + " - " + ad.getLabel());
                    }
                }
            }
        }
    }

    /**
     * ads is created at construction and never reassigned here, so the iterator is always
     * available. With no items the chain returns at once.
     */
    private void loadAdViewsInOrder() {
        loadAdViewChain(ads.iterator());
    }

    /**
     * Same single random pick as loadRandomAd. The chosen item gets a price or pool instead of a
     * load call, and a null or invalid pick does nothing.
     */
    private void loadRandomAdView() {
        if (ads != null && !ads.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(ads.size());
            AdItem ad = ads.get(index);
            if (ad != null && ad.isValid()) {
                putAdHolder(
                        ad,
                        new AdLoadListener(ad.getAdType(), ad.getPidName(), ad
                                .getLabel(), getAdSourceId(ad), this));
                if (ad.usesAdPrice()) {
                    ad.setPrice(getAdPrice(ad));
                } else if (ad.usesAdPool()) {
                    ad.setPool(getAdPool(ad));
                } else {
                    AdLog.debug("adlib", "not supported ad type : " + ad.getAdType()
                            + " - " + ad.getPidName() + " - " + ad.getLabel());
                }
            }
        }
    }

    /**
     * Same chaining as loadInterstitialChain, but it advances on onAdViewFailed instead of
     * onInterstitialFailed. A null or invalid entry likewise ends the chain.
     */
    private void loadAdViewChain(final Iterator<AdItem> iterator) {
        if (iterator == null || !iterator.hasNext()) {
            return;
        }
        AdItem ad = iterator.next();
        if (ad != null && ad.isValid()) {
            putAdHolder(ad, new AdLoadListener(ad.getAdType(), ad.getPidName(),
                    ad.getLabel(), getAdSourceId(ad), this) {
                @Override
                public void onAdViewFailed(int errorCode) {
                    if (iterator.hasNext()) {
                        AdLog.warn("adlib", "load next adview");
                        loadAdViewChain(iterator);
                    } else {
                        super.onAdViewFailed(errorCode);
                    }
                }
            });
            if (ad.usesAdPrice()) {
                ad.setPrice(getAdPrice(ad));
            } else if (ad.usesAdPool()) {
                ad.setPool(getAdPool(ad));
            } else {
                AdLog.debug("adlib", "not supported ad type : " + ad.getAdType() + " - "
                        + ad.getLabel());
            }
        }
    }

    /**
     * A null callback keeps the previous one, so getAdPool still has a source for banner pools.
     * The container is always replaced, and a null container makes the show below do nothing.
     */
    @Override
    public void showAdView(ViewGroup adContainer, AdCallback callback) {
        AdLog.debug("adlib", "showAdView");
        if (callback != null) {
            this.callback = callback;
        }
        this.adContainer = adContainer;
        showLoadedAdView();
    }

    /**
     * Within each item a ready native is shown before a ready banner, and a banner gets its pool
     * at show time. The show calls return nothing here, so currentAd and the AdStateManager record
     * are updated as soon as a ready item is found.
     */
    private void showLoadedAdView() {
        AdLog.debug("adlib", "showAdViewInternal");
        if (ads != null && adContainer != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    if (ad.isNativeReady()) {
                        currentAd = ad;
                        ad.showNative(adContainer);
                        AdStateManager.getInstance(context).record(place);
                        break;
                    } else if (ad.isBannerReady()) {
                        currentAd = ad;
                        ad.showBanner(adContainer, getAdPool(ad));
                        AdStateManager.getInstance(context).record(place);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A splash item counts if its native, banner or interstitial is ready. The reward branch does
     * not check isSplashAd, so any item with a loaded reward makes this return true.
     */
    @Override
    public boolean isSplashLoaded() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    if (ad.isSplashAd() && (ad.isNativeReady()
                            || ad.isBannerReady()
                            || ad.isInterstitialLoaded())) {
                        AdLog.info("adlib", ad.getPidName() + " - "
                                + ad.getLabel() + " has loaded");
                        return true;
                    } else if (ad.isRewardLoaded()) {
                        AdLog.info("adlib", ad.getPidName() + " - "
                                + ad.getLabel() + " has loaded");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the label of the first item in list order that is ready in any form, or null when
     * none is ready.
     */
    @Override
    public String getLoadedLabel() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null
                        && (ad.isNativeReady() || ad.isBannerReady()
                        || ad.isInterstitialLoaded() || ad.isRewardLoaded())) {
                    return ad.getLabel();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same readiness test and scan order as getLoadedLabel, so the two name the same item
     * when read together.
     */
    private String getLoadedPidName() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null
                        && (ad.isNativeReady() || ad.isBannerReady()
                        || ad.isInterstitialLoaded() || ad.isRewardLoaded())) {
                    return ad.getPidName();
                }
            }
        }
        return null;
    }

    /**
     * Same gating and cache check as loadAdViews. Items that use neither price nor pool are loaded
     * directly when they are interstitial or reward items.
     */
    @Override
    public void loadComplex(AdCallback callback) {
        if (place == null) {
            return;
        }
        if (!AdStateManager.getInstance(context).isChanged(place)) {
            return;
        }
        this.callback = callback;
        currentAd = null;
        notified = false;
        if (scheduleNotifyIfNeeded()) {
            return;
        }
        if (place.isLoadAll()) {
            loadAllComplex();
        } else if (place.isLoadInOrder()) {
            loadComplexInOrder();
        } else if (place.isLoadRandom()) {
            loadRandomComplex();
        } else {
            loadAllComplex();
        }
    }

    /**
     * Per item, the order of precedence is price, then pool, then interstitial load, then reward
     * load. An item matching none of these is only logged. All holders are registered before the
     * first item starts.
     */
    private void loadAllComplex() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    putAdHolder(
                            ad,
                            new AdLoadListener(ad.getAdType(), ad
                                    .getPidName(), ad.getLabel(),
                                    getAdSourceId(ad), this));
                }
            }
            for (AdItem ad : ads) {
                if (ad != null && ad.isValid()) {
                    if (ad.usesAdPrice()) {
                        ad.setPrice(getAdPrice(ad));
                    } else if (ad.usesAdPool()) {
                        ad.setPool(getAdPool(ad));
                    } else if (ad.isInterstitialAd()) {
                        ad.load();
                    } else if (ad.isRewardAd()) {
                        ad.loadReward();
                    } else {
                        AdLog.debug("adlib", "not supported ad type : " + ad.getAdType()
                                + " - " + ad.getPidName() + " - " + ad.getLabel());
                    }
                }
            }
        }
    }

    private void loadComplexInOrder() {
        loadComplexChain(ads.iterator());
    }

    /**
     * Advances to the next item on either onAdViewFailed or onInterstitialFailed. The failure
     * handling in super runs only for the last item in the list.
     */
    private void loadComplexChain(final Iterator<AdItem> iterator) {
        if (iterator == null || !iterator.hasNext()) {
            return;
        }
        AdItem ad = iterator.next();
        if (ad != null && ad.isValid()) {
            putAdHolder(ad, new AdLoadListener(ad.getAdType(), ad.getPidName(),
                    ad.getLabel(), getAdSourceId(ad), this) {
                @Override
                public void onAdViewFailed(int errorCode) {
                    if (iterator.hasNext()) {
                        AdLog.warn("adlib", "load next complex");
                        loadComplexChain(iterator);
                    } else {
                        super.onAdViewFailed(errorCode);
                    }
                }

                @Override
                public void onInterstitialFailed(int errorCode) {
                    if (iterator.hasNext()) {
                        AdLog.warn("adlib", "load next complex");
                        loadComplexChain(iterator);
                    } else {
                        super.onInterstitialFailed(errorCode);
                    }
                }
            });
            if (ad.usesAdPrice()) {
                ad.setPrice(getAdPrice(ad));
            } else if (ad.usesAdPool()) {
                ad.setPool(getAdPool(ad));
            } else if (ad.isInterstitialAd()) {
                ad.load();
            } else if (ad.isRewardAd()) {
                ad.loadReward();
            } else {
                AdLog.debug("adlib", "not supported ad type : " + ad.getAdType() + " - "
                        + ad.getPidName() + " - " + ad.getLabel());
            }
        }
    }

    /**
     * One uniform random pick, handled with the same precedence as loadAllComplex. A null or
     * invalid pick does nothing.
     */
    private void loadRandomComplex() {
        if (ads != null && !ads.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(ads.size());
            AdItem ad = ads.get(index);
            if (ad != null && ad.isValid()) {
                putAdHolder(
                        ad,
                        new AdLoadListener(ad.getAdType(), ad.getPidName(), ad
                                .getLabel(), getAdSourceId(ad), this));
                if (ad.usesAdPrice()) {
                    ad.setPrice(getAdPrice(ad));
                } else if (ad.usesAdPool()) {
                    ad.setPool(getAdPool(ad));
                } else if (ad.isInterstitialAd()) {
                    ad.load();
                } else if (ad.isRewardAd()) {
                    ad.loadReward();
                } else {
                    AdLog.debug("adlib", "not supported ad type : " + ad.getAdType()
                            + " - " + ad.getPidName() + " - " + ad.getLabel());
                }
            }
        }
    }

    /**
     * An empty pid name or label acts as a wildcard. For example, pidName "" with label "x"
     * matches every item labelled "x", and both empty match every item.
     */
    private boolean matchesAd(AdItem item, String pidName, String label) {
        if (item == null) {
            return false;
        }
        boolean matchPid = TextUtils.isEmpty(pidName)
                || TextUtils.equals(item.getPidName(), pidName);
        boolean matchLabel = TextUtils.isEmpty(label)
                || TextUtils.equals(item.getLabel(), label);
        return matchPid && matchLabel;
    }

    /**
     * Only items where isViewAd is true and that match the filters are considered. Within an item
     * the order is native, banner, interstitial, then reward. The container is used directly and
     * not stored, so showLoadedAdView keeps the container from showAdView. A failed interstitial
     * or reward show lets the scan continue with later items.
     */
    @Override
    public void showMatchingAdView(ViewGroup adContainer, AdCallback callback,
                                    String pidName, String label) {
        AdLog.debug("adlib", "");
        if (callback != null) {
            this.callback = callback;
        }
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null && ad.isViewAd() && matchesAd(ad, pidName, label)) {
                    if (ad.isNativeReady()) {
                        ad.showNative(adContainer);
                        currentAd = ad;
                        AdStateManager.getInstance(context).record(place);
                        break;
                    } else if (ad.isBannerReady()) {
                        ad.showBanner(adContainer, getAdPool(ad));
                        currentAd = ad;
                        AdStateManager.getInstance(context).record(place);
                        break;
                    } else if (ad.isInterstitialLoaded()) {
                        ActivityTracker.getInstance(context).setPendingCallback(
                                ad.getSource());
                        if (ad.showInterstitial()) {
                            currentAd = ad;
                            AdStateManager.getInstance(context).record(place);
                            break;
                        }
                    } else if (ad.isRewardLoaded()) {
                        ActivityTracker.getInstance(context).setPendingCallback(
                                ad.getSource());
                        if (ad.showReward()) {
                            currentAd = ad;
                            AdStateManager.getInstance(context).record(place);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to every non-null item. PlaceLoaderListener calls this before re-showing a freshly
     * loaded view.
     */
    @Override
    public void recycle() {
        AdLog.debug("adlib", "");
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    ad.recycle();
                }
            }
        }
    }

    /**
     * Delegates to every non-null item, without touching currentAd, notified or the stored
     * holders.
     */
    @Override
    public void reset() {
        if (ads != null) {
            for (AdItem ad : ads) {
                if (ad != null) {
                    ad.reset();
                }
            }
        }
    }

    /**
     * Callers pass only non-null items. The map cannot hold null keys or values, so a null here
     * would throw.
     */
    public synchronized void putAdHolder(AdItem item, AdHolder holder) {
        if (adHolders != null) {
            adHolders.put(item, holder);
        }
    }

    @Override
    public synchronized AdHolder getAdHolder(AdItem item) {
        return adHolders != null ? adHolders.get(item) : null;
    }

    @Override
    public AdPlaceListener getPlaceListener() {
        return placeListener;
    }

    @Override
    public AdPlaceListener getDefaultListener() {
        return defaultListener;
    }

    /**
     * Keeps the first ad reported. currentAd goes back to null only in loadAds, loadAdViews and
     * loadComplex, and the show paths overwrite it directly.
     */
    @Override
    public synchronized void setCurrentAd(AdItem ad) {
        if (currentAd == null) {
            currentAd = ad;
        }
    }

    /**
     * Returns false whenever the place is missing or does not preload, whatever the flag holds.
     */
    @Override
    public boolean isNotified() {
        if (place != null && place.shouldPreload()) {
            return notified;
        }
        return false;
    }

    @Override
    public void markNotified() {
        this.notified = true;
    }

    /**
     * The adType argument is compared with the item's label, not with getAdType. Source ids are
     * compared as returned by getAdSourceId, so two null ids count as a match. With no current ad
     * the result is false.
     */
    @Override
    public boolean isCurrentAd(String pidName, String adType, String adSourceId) {
        if (currentAd != null
                && TextUtils.equals(currentAd.getPidName(), pidName)
                && TextUtils.equals(currentAd.getLabel(), adType)
                && TextUtils.equals(getAdSourceId(currentAd), adSourceId)) {
            return true;
        }
        return false;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Shows something only when a native or banner is already ready; otherwise it leaves the
     * container unchanged.
     */
    private void refreshIfLoaded() {
        if (isNativeOrBannerLoaded()) {
            showLoadedAdView();
        }
    }

    /**
     * Returns true only when the place exists, needs a cache, and some item is already ready in
     * any form. In that case the caller skips loading. For example, needsCache true with a ready
     * banner schedules the notification and returns true.
     */
    private boolean scheduleNotifyIfNeeded() {
        boolean can = false;
        if (place == null) {
            AdLog.info("adlib", "place is null");
        } else if (!place.needsCache()) {
            AdLog.info("adlib", "place no need cache");
        } else if (isInterstitialOrRewardLoaded() || isNativeOrBannerLoaded() || isSplashLoaded()) {
            scheduleNotify();
            can = true;
        }
        return can;
    }

    /**
     * Any pending notification is removed first, so repeated calls within the delay collapse into
     * one that fires a full delay after the last call. place is non-null here because the only
     * caller checks it first.
     */
    private void scheduleNotify() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(notifyRunnable);
        AdLog.info("adlib", "notify loaded with delay : " + place.getRefreshDelay());
        handler.postDelayed(notifyRunnable, place.getRefreshDelay());
    }

    /**
     * Does nothing without a place listener, and then notified stays false. markNotified runs
     * before onAdLoaded, so the listener already sees the flag set. The pid name and label are
     * read when the runnable runs and are null if no item is ready by then.
     */
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (placeListener != null) {
                AdLog.info("adlib", "notify place loaded " + place.getPidName()
                        + " - " + getLoadedPidName() + " - " + getLoadedLabel());
                markNotified();
                placeListener.onAdLoaded(place.getPidName(),
                        getLoadedPidName(), getLoadedLabel());
            }
        }
    };

}
