/*
 * Implements both MoPub listener interfaces, so one object can serve the banner and interstitial
 * adapters. Every callback appends its name, plus the error code for failures, to one shared list
 * and echoes it to standard output. Tests compare that list exactly, so callbacks from different
 * loads appear in the order they arrive.
 */
package com.mopub.mobileads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * MoPub's side of the adapters' listeners: every event, in order, and the banner view that loaded.
 */
class MoPubEvents implements CustomEventBanner.CustomEventBannerListener,
        CustomEventInterstitial.CustomEventInterstitialListener {
    final List<String> events = new ArrayList<>();
    /**
     * Only the most recently loaded banner is kept; a failure leaves the previous one in place.
     */
    View bannerView;

    private void add(String event) {
        events.add(event);
        // Printing shows the event sequence in the test output when an assertion on the list
        // fails.
        System.out.println("  " + event);
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        this.bannerView = bannerView;
        add("onBannerLoaded");
    }

    @Override
    public void onBannerFailed(MoPubErrorCode errorCode) {
        add("onBannerFailed " + errorCode);
    }

    @Override
    public void onBannerClicked() {
        add("onBannerClicked");
    }

    @Override
    public void onBannerExpanded() {
        add("onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed() {
        add("onBannerCollapsed");
    }

    @Override
    public void onLeaveApplication() {
        add("onLeaveApplication");
    }

    @Override
    public void onInterstitialLoaded() {
        add("onInterstitialLoaded");
    }

    @Override
    public void onInterstitialFailed(MoPubErrorCode errorCode) {
        add("onInterstitialFailed " + errorCode);
    }

    @Override
    public void onInterstitialImpression() {
        add("onInterstitialImpression");
    }

    @Override
    public void onInterstitialClicked() {
        add("onInterstitialClicked");
    }

    @Override
    public void onInterstitialDismissed() {
        add("onInterstitialDismissed");
    }
}
