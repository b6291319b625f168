/*
 * Stand-in for the DSP ad SDK (an ad service, not rebuilt here). It serves the MoPub adapters and
 * every network of the ad library: loads answer on the main looper, a negative bid floor fails
 * with INVALID_REQUEST and any other load fills with a plain placeholder ad.
 */
package com.dsp.ads;

import android.content.Context;
import android.util.Log;

public final class DspSdk {
    static final String TAG = "DspSdk";

    private DspSdk() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }
}
