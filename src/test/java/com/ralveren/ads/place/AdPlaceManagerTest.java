/*
 * Checks AdPlaceManager against places built from single-quoted JSON, which org.json accepts. The
 * tests cover how each strategy picks sources, which types loadAdViews requests and at what bid
 * floor, how views are placed and taken back, when a place counts as changed, when a cached place
 * is notified, and ActivityTracker's binding of a pending source. Every manager comes from
 * place(), whose listener appends one line per onAdLoaded to loads; request counts come from the
 * log through Logs.count. Loads answer through the main looper, so each test idles before it
 * asserts.
 */
package com.ralveren.ads.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralveren.ads.AdCallback;
import com.ralveren.ads.data.ActivityHandler;
import com.ralveren.ads.data.AdPlace;
import com.ralveren.ads.listener.AdPlaceListenerAdapter;
import com.ralveren.ads.util.ActivityBinder;
import com.welrovan.iconpack.pieui.Logs;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPlaceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every manager one test builds, so entries add up across them.
     */
    private final List<String> loads = new ArrayList<>();

    private AdPlaceManager place(String json) throws JSONException {
        // Each manager is set up in the same order, setPlace, then createAdItems, then the
        // listener, before any load; a recorded line reads "p dfp banner" for identifier p,
        // network dfp, type banner.
        AdPlaceManager place = new AdPlaceManager(app);
        place.setPlace(new AdPlace(new JSONObject(json)));
        place.createAdItems();
        place.setPlaceListener(new AdPlaceListenerAdapter() {
            @Override
            public void onAdLoaded(String identifier, String network, String adType) {
                loads.add(identifier + " " + network + " " + adType);
            }
        });
        return place;
    }

    private static String source(String network, String type) {
        // source("dfp", "banner") gives {'network':'dfp','id':'dfp-1','type':'banner'}; the id is
        // always the network plus "-1".
        return "{'network':'" + network + "','id':'" + network + "-1','type':'" + type + "'}";
    }

    @Test
    public void inOrderGoesOnAfterAFailureAndRandomLoadsOneSource() throws JSONException {
        AdPlaceManager inOrder = place("{'pid':'p','strategy':'in_order','sources':["
                + source("unpriced", "banner") + "," + source("dfp", "banner") + "]}");
        // Only dfp gets a price (5), so the request for "unpriced" logs bid floor -1.0, as counted
        // below. The listener then hears only of dfp, reached after the first source.
        inOrder.loadComplex(new AdCallback.Builder().addNetwork("dfp", 5).build());
        idle();
        assertEquals(1, Logs.count("bid floor -1.0"));
        assertEquals(List.of("p dfp banner"), loads);

        // Clears the log so the count below sees only the random place's requests.
        ShadowLog.clear();
        AdPlaceManager random = place("{'pid':'r','strategy':'random','sources':[" + source("a", "interstitial")
                + "," + source("b", "interstitial") + "," + source("c", "interstitial") + "]}");
        // Three interstitial sources under random must produce exactly one request.
        random.loadAds(null);
        idle();
        assertEquals(1, Logs.count("request interstitial"));
        // Two, because loads still holds the in_order line from above plus one random load.
        assertEquals(2, loads.size());
    }

    @Test
    public void loadAdViewsPricesBannersAndPoolsNativesButLoadsNoInterstitial() throws JSONException {
        AdPlaceManager place = place("{'pid':'p','sources':[" + source("dfp", "banner") + ","
                + source("fb", "native") + "," + source("admob", "interstitial") + "]}");
        // dfp is priced 7 and fb 9. Both go out as 320x50 banner requests, the fb native source
        // included, and the admob interstitial is not requested at all.
        place.loadAdViews(new AdCallback.Builder().addNetwork("dfp", 7).addNetwork("fb", 9).build());
        idle();
        assertEquals(1, Logs.count("request banner 320x50 bid floor 7.0"));
        assertEquals(1, Logs.count("request banner 320x50 bid floor 9.0"));
        assertEquals(0, Logs.count("request interstitial"));
    }

    @Test
    public void viewsShowWhereTheyMatchAndRecycleAndResetTakeThemBack() throws JSONException {
        // The "all" strategy loads both banner sources, giving two views to place.
        AdPlaceManager place = place("{'pid':'p','strategy':'all','sources':[" + source("dfp", "banner") + ","
                + source("fb", "banner") + "]}");
        place.loadComplex(new AdCallback.Builder().addNetwork("dfp", 1).addNetwork("fb", 1).build());
        idle();
        FrameLayout first = new FrameLayout(app);
        FrameLayout fb = new FrameLayout(app);
        FrameLayout otherPlace = new FrameLayout(app);
        // showAdView takes any loaded view. showMatchingAdView fills a container only when both
        // network and place id match, so the "other" container stays empty and fb gets a different
        // view from first.
        place.showAdView(first, null);
        place.showMatchingAdView(fb, null, "fb", "p");
        place.showMatchingAdView(otherPlace, null, "fb", "other");
        assertEquals(1, first.getChildCount());
        assertEquals(1, fb.getChildCount());
        assertEquals(0, otherPlace.getChildCount());
        assertNotSame(first.getChildAt(0), fb.getChildAt(0));

        // recycle takes the shown views out of both containers but keeps the loaded label "p";
        // only reset clears it to null.
        place.recycle();
        assertEquals(0, first.getChildCount() + fb.getChildCount());
        assertEquals("p", place.getLoadedLabel());
        place.reset();
        assertNull(place.getLoadedLabel());
    }

    @Test
    public void isPlaceChangedOnlyForAChangedPlace() throws JSONException {
        String json = "{'pid':'p','sources':[" + source("dfp", "banner") + "]}";
        AdPlaceManager place = place(json);
        // The same JSON is unchanged, a different network is changed, and null is reported as
        // unchanged.
        assertFalse(place.isPlaceChanged(new AdPlace(new JSONObject(json))));
        assertTrue(place.isPlaceChanged(new AdPlace(new JSONObject(json.replace("dfp", "fb")))));
        assertFalse(place.isPlaceChanged(null));
    }

    @Test
    public void aCachedPlaceNotifiesAgainAfterItsRefreshDelayWithoutLoading() throws JSONException {
        // need_cache with preload keeps the loaded interstitial, so the second loadAds answers
        // from it after refresh_delay (500 ms) instead of requesting again.
        AdPlaceManager place = place("{'pid':'p','need_cache':true,'preload':true,'refresh_delay':500,'sources':["
                + source("admob", "interstitial") + "]}");
        place.loadAds(null);
        idle();
        assertEquals(1, loads.size());
        place.loadAds(null);
        // At 499 ms the delayed notice is still pending; one more millisecond reaches 500 and it
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(1, loads.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The cached notice passes the place id "p" in the ad-type position, so the listener
        // writes "p admob p".
        assertEquals(List.of("p admob interstitial", "p admob p"), loads);
        // Still one request, since the second notice came from the cache.
        assertEquals(1, Logs.count("request interstitial"));
    }

    @Test
    public void trackerCountsStartedActivitiesAndBindsAPendingSourceOnce() throws JSONException {
        ActivityTracker tracker = ActivityTracker.getInstance(app);
        // A pending handler for place p's fb interstitial source is bound to the next activity
        // that starts.
        tracker.setPendingCallback(new ActivityHandler(new JSONObject(source("fb", "interstitial")), "p"));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Only the first activity gets the network extra, so the pending source binds once.
        assertEquals("fb", first.get().getIntent().getStringExtra(ActivityBinder.EXTRA_NETWORK));
        assertNull(second.get().getIntent().getStringExtra(ActivityBinder.EXTRA_NETWORK));
        // With one of two started activities stopped, the tracker still reports started ones;
        // stopping the second leaves none.
        first.stop();
        assertTrue(tracker.hasStartedActivities());
        second.stop();
        assertFalse(tracker.hasStartedActivities());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
