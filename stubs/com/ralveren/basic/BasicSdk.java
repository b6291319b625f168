/* Stand-in for the basic SDK that the app starts (an outside service, not rebuilt here). */
package com.ralveren.basic;

import android.content.Context;
import android.util.Log;

public class BasicSdk {
    public static void initialize(Context context) {
        Log.i("BasicSdk", "initialize");
    }
}
