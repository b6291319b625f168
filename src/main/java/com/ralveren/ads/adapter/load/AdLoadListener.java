/*
 * Logs every result with the host's tag and four identifying strings, then forwards only
 * successes. The strings are fixed when the listener is built. A failure reaches no listener, so a
 * place waiting on a failed item hears nothing from this class.
 */
package com.ralveren.ads.adapter.load;

import com.ralveren.ads.adapter.core.AdHolder;
import com.ralveren.ads.adapter.core.AdPlaceHost;
import com.ralveren.ads.listener.AdPlaceListener;
import com.ralveren.ads.log.AdLog;

/**
 * The holder of one item's load: a load goes to the host's default listener, and to its place
 * listener when the item is the place's current ad and the place has not been notified yet. A
 * failure is logged; subclasses override it to go on.
 */
public class AdLoadListener implements AdHolder {
    private final String adType;
    private final String pidName;
    private final String label;
    private final String sourceId;
    private final AdPlaceHost host;

    public AdLoadListener(String adType, String pidName, String label, String sourceId, AdPlaceHost host) {
        this.adType = adType;
        this.pidName = pidName;
        this.label = label;
        this.sourceId = sourceId;
        this.host = host;
    }

    @Override
    public void onAdViewLoaded() {
        AdLog.info("adlib", host.getTag() + " loaded " + describe());
        // The default listener is called without a null check, unlike the place listener, so the
        // host must always supply one.
        host.getDefaultListener().onNativeOrBannerLoaded(pidName, sourceId, adType);
        notifyPlace();
    }

    @Override
    public void onInterstitialLoaded() {
        AdLog.info("adlib", host.getTag() + " loaded " + describe());
        host.getDefaultListener().onInterstitialOrRewardLoaded(pidName, sourceId, adType);
        notifyPlace();
    }

    @Override
    public void onAdViewFailed(int errorCode) {
        AdLog.warn("adlib", host.getTag() + " failed " + errorCode + " " + describe());
    }

    @Override
    public void onInterstitialFailed(int errorCode) {
        AdLog.warn("adlib", host.getTag() + " failed " + errorCode + " " + describe());
    }

    private void notifyPlace() {
        AdPlaceListener listener = host.getPlaceListener();
        // The flag is marked before the listener runs, so a load reported from inside that
        // listener cannot notify the place a second time.
        if (listener != null && host.isCurrentAd(pidName, label, sourceId) && !host.isNotified()) {
            host.markNotified();
            // The label, which is the place's pid, goes first, then the network and the type.
            listener.onAdLoaded(label, pidName, adType);
        }
    }

    private String describe() {
        // For example, place home, network net1, type banner and id 42 give "home - net1 - banner
        // - 42".
        return label + " - " + pidName + " - " + adType + " - " + sourceId;
    }
}
