/* Stand-in for Facebook app events (an analytics service, not rebuilt here): events go to the Android log. */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("Facebook", "event activateApp");
    }
}
