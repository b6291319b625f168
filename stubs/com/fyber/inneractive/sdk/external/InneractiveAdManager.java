/*
 * Stand-in for the Inneractive (Fyber) ad SDK (an ad service, not rebuilt here). A request answers
 * on the main looper: before initialize it fails with SDK_NOT_INITIALIZED, after it it fills with
 * a plain placeholder ad; a destroyed spot answers nothing.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.util.Log;

public final class InneractiveAdManager {
    static final String TAG = "Inneractive";
    private static String appId;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize " + appId);
        InneractiveAdManager.appId = appId;
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
