/*
 * Robolectric tests that drive the MoPub custom-event adapters directly, with MoPubEvents standing
 * in for MoPub's listener and recording each callback in order. Each test loads, runs the main
 * looper so that posted SDK answers arrive, and then compares the whole event list, so one extra
 * or missing callback fails it. Counts from Logs check which request line the adapter logged.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dsp.ads.AdActivity;
import com.dsp.ads.AdError;
import com.welrovan.iconpack.pieui.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh recorder, and
     * events pile up across all loads within one test.
     */
    private final MoPubEvents listener = new MoPubEvents();

    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> extras(String... keysAndValues) {
        Map<String, T> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], (T) keysAndValues[i + 1]);
        }
        return extras;
    }

    private void assertBannerSize(Map<String, String> serverExtras, int width, int height) {
        // Each call uses a fresh adapter and empty local extras; only the server extras vary.
        new DspBanner().loadBanner(app, listener, extras(), serverExtras);
        idle();
        // This reads the last banner that loaded, so if this load failed an earlier view would be
        // measured.
        assertEquals(width, listener.bannerView.getLayoutParams().width);
        assertEquals(height, listener.bannerView.getLayoutParams().height);
    }

    @Test
    public void dspBannerSizesFloorsClicksAndInvalidates() {
        // No size gives the default 320x50, and 300x250 is kept. 300x50 falls back to 320x50, so a
        // pair the adapter does not support is not passed through.
        assertBannerSize(extras(), 320, 50);
        assertBannerSize(extras("width", "300", "height", "250"), 300, 250);
        assertBannerSize(extras("width", "300", "height", "50"), 320, 50);

        DspBanner banner = new DspBanner();
        // A floor of 2.5 must appear exactly once in the logged banner request.
        banner.loadBanner(app, listener, extras(), extras("bid_floor", "2.5"));
        idle();
        assertEquals(1, Logs.count("request banner 320x50 bid floor 2.5"));
        View view = listener.bannerView;
        new FrameLayout(app).addView(view);
        // This click, before invalidate, is the only onBannerClicked expected; the click after the
        // view is detached must report nothing.
        view.performClick();
        banner.onInvalidate();
        assertNull(view.getParent());
        view.performClick();

        // A floor of -1 is expected to end in ADAPTER_CONFIGURATION_ERROR rather than a loaded
        // banner.
        new DspBanner().loadBanner(app, listener, extras(), extras("bid_floor", "-1"));
        idle();
        // Four loads come from the three size checks plus the 2.5 floor; the -1 load adds only the
        // failure.
        assertEquals(List.of("onBannerLoaded", "onBannerLoaded", "onBannerLoaded", "onBannerLoaded",
                "onBannerClicked", "onBannerFailed ADAPTER_CONFIGURATION_ERROR"), listener.events);
    }

    @Test
    public void dspInterstitialShowsOnlyOnceLoadedAndReportsItsLife() {
        DspInterstitial interstitial = new DspInterstitial();
        interstitial.loadInterstitial(app, listener, extras(), extras());
        // Showing before the looper has run must start no activity, because nothing has loaded
        // yet.
        interstitial.showInterstitial();
        assertNull(shadowOf(app).getNextStartedActivity());
        idle();
        interstitial.showInterstitial();
        // The started intent is used to build the SDK's ad activity, so its content can be clicked
        // and its finish observed.
        Activity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Finishing the activity must produce the dismissed event, which is last in the list.
        ad.finish();
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialImpression", "onInterstitialClicked",
                "onInterstitialDismissed"), listener.events);
    }

    @Test
    public void inneractiveBannerNeedsASpotAndTheSdkAndPassesTheTargeting() {
        InneractiveBannerForMopub banner = new InneractiveBannerForMopub();
        // With only a spot id a request is still logged, but the load ends in SERVER_ERROR. Age
        // "old" is logged as 0 and gender m as MALE.
        banner.loadBanner(app, listener, extras("age", "old", "gender", "m", "keywords", "local"),
                extras("spotID", "s0"));
        idle();
        assertEquals(1, Logs.count("request spot s0 keywords local user gender=MALE zipCode=null age=0"));

        banner.loadBanner(app, listener, extras(), extras("appID", "app"));
        // Without a spot id no request line is added, the count stays 1, and the load fails with
        // ADAPTER_CONFIGURATION_ERROR.
        assertEquals(1, Logs.count("request spot"));

        // Server keywords win over local ones, while the local age, gender and zip code are passed
        // through.
        banner.loadBanner(app, listener, extras("age", "30", "gender", "f", "zipCode", "10001", "keywords", "local"),
                extras("appID", "app", "spotID", "s1", "keywords", "server"));
        idle();
        assertEquals(1, Logs.count("request spot s1 keywords server user gender=FEMALE zipCode=10001 age=30"));
        ViewGroup layout = (ViewGroup) listener.bannerView;
        // The adapter hands MoPub a layout that wraps exactly one ad view, and clicking that child
        // reports the click.
        assertEquals(1, layout.getChildCount());
        layout.getChildAt(0).performClick();
        assertEquals(List.of("onBannerFailed SERVER_ERROR", "onBannerFailed ADAPTER_CONFIGURATION_ERROR",
                "onBannerLoaded", "onBannerClicked"), listener.events);
    }

    @Test
    public void inneractiveDropsTheAnswersOfReplacedAndInvalidatedSpots() {
        InneractiveBannerForMopub banner = new InneractiveBannerForMopub();
        Map<String, String> serverExtras = extras("appID", "app", "spotID", "s");
        // Only one answer may arrive: the first load is invalidated, and the second is replaced by
        // the third before the looper runs.
        banner.loadBanner(app, listener, extras(), serverExtras);
        banner.onInvalidate();
        banner.loadBanner(app, listener, extras(), serverExtras);
        banner.loadBanner(app, listener, extras(), serverExtras);
        idle();
        assertEquals(List.of("onBannerLoaded"), listener.events);
    }

    @Test
    public void dspErrorsMapToMoPubCodes() {
        // Each DSP error maps to exactly one MoPub code.
        assertEquals(MoPubErrorCode.INTERNAL_ERROR, DspUtil.getMoPubErrorCode(AdError.INTERNAL_ERROR));
        assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, DspUtil.getMoPubErrorCode(AdError.INVALID_REQUEST));
        assertEquals(MoPubErrorCode.NO_CONNECTION, DspUtil.getMoPubErrorCode(AdError.NETWORK_ERROR));
        assertEquals(MoPubErrorCode.NO_FILL, DspUtil.getMoPubErrorCode(AdError.NO_FILL));
        assertEquals(MoPubErrorCode.NETWORK_TIMEOUT, DspUtil.getMoPubErrorCode(AdError.TIMEOUT));
    }

    private static void idle() {
        // Runs everything posted to the main looper, which is where the adapters' callbacks wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
