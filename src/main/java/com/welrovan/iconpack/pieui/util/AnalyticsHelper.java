/*
 * Sends app-run and referrer events to Google Analytics and Firebase Analytics through static
 * fields that the constructor fills; IconPackApplication constructs it once in onCreate before
 * sending. The static send methods check each field for null, so calls made before construction
 * are dropped.
 */
package com.welrovan.iconpack.pieui.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private static Tracker tracker;
    private static FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(Context context) {
        initTracker(context);
        initFirebase(context);
    }

    private void initTracker(Context context) {
        // The tracker is set up only on the first construction, and later instances reuse it.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
            tracker = analytics.newTracker("");

            tracker.enableExceptionReporting(true);

            tracker.enableAutoActivityTracking(true);
            tracker.enableAdvertisingIdCollection(true);
            setCustomDimension("11025_7001_001");
            setCustomDimension("");
        }
    }

    private void setCustomDimension(String dimension) {
        if (tracker != null) {
            // &cd1 is the hit parameter for custom dimension 1, so the value applies to the hits
            // this tracker sends afterwards.
            tracker.set("&cd1", dimension);
        }
    }

    private void initFirebase(Context context) {
        FirebaseApp.initializeApp(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void sendRunAppEvent() {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("RunApp").build());
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("RunApp", new Bundle());
        }
    }

    /**
     * Goes only to the tracker, not to Firebase. The label is whole seconds by integer division:
     * 2500 ms gives "2", and 999 ms gives "0".
     */
    public static void sendReferrerEvent(String referrer, long duration) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("referrer3").setAction(referrer).setLabel(duration / 1000 + "").build());
        }
    }
}
