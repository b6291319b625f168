/* Stand-in for the Facebook SDK's start-up call (an analytics service, not rebuilt here). */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class e {
    public static void a(Context context) {
        Log.i("Facebook", "sdk started");
    }
}
