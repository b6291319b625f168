/* Stand-in for Firebase (an analytics service, not rebuilt here). */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    /**
     * Returns nothing here, unlike Firebase, which returns the FirebaseApp it sets up.
     */
    public static void initializeApp(Context context) {
        Log.i("Firebase", "initializeApp");
    }
}
