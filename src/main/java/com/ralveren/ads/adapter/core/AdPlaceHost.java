/*
 * The place implements this, and AdItem and AdLoadListener call it. The notified flag lets only
 * the first reported load of the current ad reach the place listener, while the default listener
 * hears every load.
 */
package com.ralveren.ads.adapter.core;

import android.app.Activity;

import com.ralveren.ads.listener.AdPlaceListener;

/**
 * The place that hosts ad items: its items report their loads through it.
 */
public interface AdPlaceHost {
    Activity getActivity();

    void setPlaceListener(AdPlaceListener listener);

    AdPlaceListener getPlaceListener();

    AdPlaceListener getDefaultListener();

    AdHolder getAdHolder(AdItem item);

    void setCurrentAd(AdItem ad);

    boolean isCurrentAd(String pidName, String label, String adSourceId);

    boolean isNotified();

    void markNotified();

    String getTag();
}
