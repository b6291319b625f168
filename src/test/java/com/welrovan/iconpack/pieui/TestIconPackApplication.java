/*
 * Resets chosen static fields to null by reflection, then runs the real startup, so each test's
 * application starts with none of these singletons created yet.
 */
package com.welrovan.iconpack.pieui;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ralveren.ads.AdManager;
import com.ralveren.ads.place.ActivityTracker;
import com.ralveren.ads.state.AdStateManager;
import com.welrovan.iconpack.pieui.applications.IconPackApplication;

import java.lang.reflect.Field;

/**
 * IconPackApplication as each test starts it. Robolectric keeps static fields from test to test,
 * so the process-wide singletons are dropped first, as a new process would have them.
 */
public class TestIconPackApplication extends IconPackApplication {
    @Override
    public void onCreate() {
        // Clearing runs before super.onCreate, so startup creates fresh instances instead of
        // reusing an earlier test's.
        clear(ActivityTracker.class, "instance");
        clear(AdManager.class, "instance");
        clear(AdStateManager.class, "instance");
        clear(InneractiveAdManager.class, "appId");
        super.onCreate();
    }

    /**
     * A renamed or missing field stops the test start with an AssertionError instead of leaving
     * old state behind. Passing null as the target works only for static fields.
     */
    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
