/* Stand-in for the Crab crash-report SDK (a reporting service, not rebuilt here): calls go to the Android log. */
package com.baidu.crabsdk;

import android.content.Context;
import android.util.Log;

public class CrabSDK {
    public static void init(Context context, String appKey) {
        Log.i("CrabSDK", "init " + appKey);
    }

    /**
     * No crash handler is installed here; the call only logs.
     */
    public static void openNativeCrashHandler() {
        Log.i("CrabSDK", "openNativeCrashHandler");
    }

    public static void setChannel(String channel) {
        Log.i("CrabSDK", "channel " + channel);
    }
}
