/* Stand-in for AppsFlyer (an attribution service, not rebuilt here): its start goes to the Android log. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Nothing is sent, and no attribution data ever comes back.
     */
    public void startTracking(Context context, String devKey) {
        Log.i("AppsFlyer", "startTracking " + devKey);
    }
}
