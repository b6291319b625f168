package com.ralveren.ads.place;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralveren.ads.AdCallback;
import com.ralveren.ads.data.AdPlace;
import com.ralveren.ads.listener.AdPlaceListener;

import java.util.Map;

/**
 * Every hook is an empty default for subclasses to override.
 */
public class EventCallbacks {

    public void onRequest(AdPlace place) {
    }

    public void onClose() {
    }

    public void onError(String errorMessage) {
    }

    public void onData(Map<String, String> dataMap) {
    }

    /**
     * By default, place handling, enabling, retrying and cancellation all report false.
     */
    public boolean shouldHandle(AdPlace place) {
        return false;
    }

    public void onPlaceListener(AdPlaceListener listener) {
    }

    public boolean isEnabled() {
        return false;
    }

    public void onAttach(Activity activity) {
    }

    public void onDetach() {
    }

    public boolean canRetry() {
        return false;
    }

    public void onOptions(AdCallback callback) {
    }

    public void onViewBound(ViewGroup viewGroup, AdCallback callback) {
    }

    public boolean isCancelled() {
        return false;
    }

    /**
     * With no override, there is no label and null is returned.
     */
    public String getLabel() {
        return null;
    }

    public void onOptionsChanged(AdCallback callback) {
    }

    public void onViewBoundDetailed(ViewGroup viewGroup, AdCallback callback, String type, String placement) {
    }

    public void onRecycle() {
    }

    public void onReset() {
    }
}
