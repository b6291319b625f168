package com.welrovan.iconpack.pieui.applications;

import static com.android.a.a.a_2.REFERRER_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralveren.ads.AdManager;
import com.ralveren.ads.listener.AdPlaceListenerAdapter;
import com.welrovan.iconpack.pieui.Logs;
import com.welrovan.iconpack.pieui.R;
import com.welrovan.iconpack.pieui.activities.SplashActivity;
import com.welrovan.iconpack.pieui.services.MuzeiService;
import com.welrovan.iconpack.pieui.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconPackApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearReferrer() {
        // System properties are process-wide and outlive Robolectric's reset between tests, so the
        // property is removed after each one.
        System.clearProperty(REFERRER_SETTING);
    }

    @Test
    public void startStartsEverySdkTheDashboardAndTheAdLibrary() {
        // Each entry must appear as a substring of at least one log line; a failure message names
        // the missing entry.
        String[] started = {"init YOUR_CRAB_APP_KEY", "openNativeCrashHandler", "channel GooglePlay",
                "startTracking YOUR_APPSFLYER_DEV_KEY", "initialize", "initializeApp", "category=RunApp",
                "event RunApp", "sdk started", "event activateApp", "configuration a=true b=true c=true d=true"};
        for (String line : started) {
            assertTrue(line, Logs.count(line) > 0);
        }
        List<String> loaded = new ArrayList<>();
        // The "interstitial" place must load from admob, giving the line "interstitial admob
        // interstitial".
        AdManager.getInstance(app).requestAd("interstitial", new AdPlaceListenerAdapter() {
            @Override
            public void onAdLoaded(String identifier, String network, String adType) {
                loaded.add(identifier + " " + network + " " + adType);
            }
        });
        idle();
        assertEquals(List.of("interstitial admob interstitial"), loaded);

        // Only create runs, which is enough for the service's creation log line.
        Robolectric.buildService(MuzeiService.class).create();
        assertEquals(1, Logs.count("Muzei art source started: IconPackApplication:MuzeiArtSource"));
    }

    @Test
    public void attributionSortsTheReferrerOnceAndSetsTheUserType() {
        // Lets the startup's own referrer check finish before the cases rerun onCreate.
        idle();
        // Only the organic utm pair gives the event "organic" and the Organic user type.
        // campaigntype=search gives "adwords". The site ids join with "_", giving 12345_67890, or
        // 123_ when the sub id is missing. An empty referrer gives "nullReferrer", and an unset
        // one makes the service unavailable.
        attribute("utm_source=google-play&utm_medium=organic", "organic", "Organic");
        attribute("campaigntype=search", "adwords", "Non-organic");
        attribute("x&af_siteid=12345&af_sub_siteid=67890", "12345_67890", "Non-organic");
        attribute("x&af_siteid=123", "123_", "Non-organic");
        attribute("", "nullReferrer", "Non-organic");
        attribute(null, "SERVICE_UNAVAILABLE", "Non-organic");

        // The preferences are not cleared this time, so an organic referrer logs no referrer event
        // and the user type stays Non-organic from the last case.
        System.setProperty(REFERRER_SETTING, "utm_source=google-play&utm_medium=organic");
        ShadowLog.clear();
        app.onCreate();
        idle();
        assertEquals(0, Logs.count("category=referrer3"));
        assertUserType("Non-organic");
    }

    private void attribute(String referrer, String event, String userType) {
        // Clearing this preference file makes the next start look like a first start, so
        // attribution runs again.
        app.getSharedPreferences("com.welrovan.iconpack.pieui", 0).edit().clear().commit();
        if (referrer == null) {
            System.clearProperty(REFERRER_SETTING);
        } else {
            System.setProperty(REFERRER_SETTING, referrer);
        }
        ShadowLog.clear();
        app.onCreate();
        idle();
        // The referrer text is the failure message, so a failing case is named by its input.
        assertEquals(referrer, 1, Logs.count("action=" + event + ", category=referrer3"));
        // isOrganic is stored as true only in the Organic case.
        assertEquals(referrer, "Organic".equals(userType), PrefsUtil.get("isOrganic", false));
        assertUserType(userType);
    }

    private void assertUserType(String userType) {
        // The user type appears in the log line of the next interstitial load, for example
        // "Organic loaded interstitial".
        AdManager.getInstance(app).preloadAd("interstitial");
        idle();
        assertEquals(1, Logs.count(userType + " loaded interstitial"));
    }

    @Test
    public void shortcutIsAskedForOnTheFirstStartOnly() {
        // Robolectric records broadcasts instead of delivering them, so the shortcut request is
        // read back from that record.
        List<Intent> asked = shortcutRequests();
        assertEquals(1, asked.size());
        Intent shortcut = asked.get(0);
        assertEquals("Pie UI", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is given by resource name, so it is compared with the resolved name of
        // R.drawable.pieui.
        assertEquals(app.getResources().getResourceName(R.drawable.pieui), icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // A second onCreate must not broadcast again, so the first start's request stays the only
        // one.
        app.onCreate();
        assertEquals(1, shortcutRequests().size());
    }

    private List<Intent> shortcutRequests() {
        List<Intent> asked = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only install-shortcut broadcasts count; any other broadcast sent at start is
            // ignored.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                asked.add(intent);
            }
        }
        return asked;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
