package com.welrovan.iconpack.pieui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dsp.ads.AdActivity;
import com.ralveren.ads.util.ActivityBinder;
import com.welrovan.iconpack.pieui.Logs;
import com.welrovan.iconpack.pieui.R;
import com.welrovan.iconpack.pieui.util.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeBannersFillBothContainersAtAdHelpersPrices() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Banner loads answer on the main looper, so the containers are empty until this idle.
        idle();
        for (int id : new int[] {R.id.banner_top, R.id.banner_bottom}) {
            ViewGroup container = splash.findViewById(id);
            assertEquals(1, container.getChildCount());
            assertEquals(50, container.getChildAt(0).getLayoutParams().height);
        }
        // Both banners load at price 1002, yet four requests are logged, two at floor 1002.0 and
        // two at floor 1000.0.
        assertEquals(1, Logs.count("load banner dfp dfp-home-top app dfp-app-1 price 1002"));
        assertEquals(1, Logs.count("load banner fb fb-home-bottom app fb-app-1 price 1002"));
        assertEquals(2, Logs.count("request banner 320x50 bid floor 1002.0"));
        assertEquals(2, Logs.count("request banner 320x50 bid floor 1000.0"));
    }

    @Test
    public void interstitialIsPreloadedOnceShownOnBackAndRequestedAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Preloading sends exactly one interstitial request.
        AdHelper.loadInterstitial(splash);
        idle();
        assertEquals(1, Logs.count("request interstitial"));

        // Back finishes the splash and starts the ad activity, with the admob source bound through
        // ActivityBinder's extras.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        Activity ad = startNextActivity();
        assertEquals("admob", ad.getIntent().getStringExtra(ActivityBinder.EXTRA_NETWORK));
        assertEquals("admob-interstitial", ad.getIntent().getStringExtra(ActivityBinder.EXTRA_SOURCE_ID));

        // Showing again at once sends no new request; the count reaches 2 only after the 30-second
        // wait.
        AdHelper.showInterstitial(splash);
        idle();
        assertEquals(1, Logs.count("request interstitial"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AdHelper.showInterstitial(splash);
        idle();
        assertEquals(2, Logs.count("request interstitial"));
        assertEquals(AdActivity.class, startNextActivity().getClass());
    }

    private Activity startNextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is always built as AdActivity, whatever component it names.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
