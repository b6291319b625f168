/*
 * Drives two banner adapters and one interstitial adapter through the calls MoPub would make,
 * always in the same order: load, drain the main looper so any posted answer reaches the listener,
 * act on what the listener captured, then invalidate. All three get the same local and server
 * extras. The interstitial can only be reached through the activity intent it starts, so that
 * intent is built into a real activity, whose content child is clicked before the activity is
 * finished.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * MoPub's part, with Robolectric as the Android host; the README's example command runs it, the
 * test run does not. Each adapter is created from its class name, as MoPub does from its ad-unit
 * settings, loaded with local and server extras, tapped or shown, and invalidated; every listener
 * event is printed, and so is the log, where the ad SDKs' stand-ins write each request they get.
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubExample {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // With the stream set, every later Log call prints at once, mixed in order with the
        // println lines, instead of only being kept for ShadowLog.getLogs.
        ShadowLog.stream = System.out;
        Map<String, Object> local = new HashMap<>();
        local.put("age", "30");
        local.put("gender", "f");
        local.put("zipCode", "10001");
        local.put("keywords", "icons");
        Map<String, String> server = new HashMap<>();
        server.put("appID", "example-app");
        server.put("spotID", "example-spot");
        server.put("bid_floor", "0.5");
        server.put("width", "300");
        server.put("height", "250");

        // The adapters are named by string rather than class literal, so each is loaded by
        // reflection as a server-supplied name would be; a wrong name throws
        // ClassNotFoundException from create.
        for (String name : new String[] {"com.mopub.mobileads.DspBanner", "com.mopub.mobileads.InneractiveBannerForMopub"}) {
            System.out.println(name);
            CustomEventBanner banner = (CustomEventBanner) create(name);
            MoPubEvents events = new MoPubEvents();
            banner.loadBanner(app, events, local, server);
            // Anything the adapter posted to the main looper runs only here, so the check below
            // sees only what the load delivered by now.
            idle();
            // When the listener captured no view, the click is skipped but the adapter is still
            // invalidated below.
            if (events.bannerView != null) {
                View view = events.bannerView;
                ViewGroup.LayoutParams size = view.getLayoutParams();
                // The size part is left out when the view has no layout params; width 300 and
                // height 250 print as " 300x250". A container is clicked through its first child,
                // a plain view directly.
                System.out.println("  view " + view.getClass().getSimpleName()
                        + (size == null ? "" : " " + size.width + "x" + size.height));
                (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view).performClick();
            }
            // Invalidation runs for every adapter, whether or not a view was shown.
            banner.onInvalidate();
        }

        System.out.println("com.mopub.mobileads.DspInterstitial");
        CustomEventInterstitial interstitial = (CustomEventInterstitial) create("com.mopub.mobileads.DspInterstitial");
        MoPubEvents events = new MoPubEvents();
        interstitial.loadInterstitial(app, events, local, server);
        idle();
        interstitial.showInterstitial();
        // Robolectric records a started activity without creating it, so the intent is taken here
        // and its named class is built by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs the create-to-resume lifecycle, so the content view exists before its first
        // child is clicked.
        Activity ad = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Finishing comes before onInvalidate, so a close event from the activity reaches an
        // adapter that has not yet been invalidated.
        ad.finish();
        interstitial.onInvalidate();
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // Needs an accessible no-argument constructor; a missing or inaccessible one throws a
        // ReflectiveOperationException out of run.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void idle() {
        // idle runs every task due now on the paused main looper; delayed tasks wait until looper
        // time reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
