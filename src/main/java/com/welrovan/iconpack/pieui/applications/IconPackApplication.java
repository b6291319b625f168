/*
 * Application entry point that, on process start, sets up the CrabSDK crash handler, preferences,
 * AppsFlyer tracking, analytics, the ad manager and Facebook app events. It then works out whether
 * the install is organic and adds a home-screen shortcut. The organic flag and the shortcut flag
 * are kept in PrefsUtil, so the referrer lookup and the shortcut broadcast run only until their
 * keys are stored. The referrer result feeds both an analytics event and AdManager.setUserType.
 */
package com.welrovan.iconpack.pieui.applications;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.baidu.crabsdk.CrabSDK;
import com.dm.material.dashboard.candybar.b.b_2;
import com.facebook.appevents.AppEventsLogger;
import com.ralveren.ads.AdManager;
import com.ralveren.basic.BasicSdk;
import com.welrovan.iconpack.pieui.R;
import com.welrovan.iconpack.pieui.activities.SplashActivity;
import com.welrovan.iconpack.pieui.util.AnalyticsHelper;
import com.welrovan.iconpack.pieui.util.PieLog;
import com.welrovan.iconpack.pieui.util.PrefsUtil;

public class IconPackApplication extends b_2 {
    /**
     * Static so the referrer callback and the AdManager calls can use the application context; it
     * is set at the start of onCreate.
     */
    private static Context appContext;

    private com.android.a.a.a_2 referrerClient;
    private AnalyticsHelper analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters below. PrefsUtil needs its context before initAttribution and
        // createShortcut use it. The AnalyticsHelper constructor must run before sendRunAppEvent,
        // which otherwise skips silently because its static tracker is still null.
        appContext = getApplicationContext();

        CrabSDK.init(this, "YOUR_CRAB_APP_KEY");
        CrabSDK.openNativeCrashHandler();
        CrabSDK.setChannel("GooglePlay");

        PrefsUtil.setContext(appContext);

        this.startAppsFlyer();

        BasicSdk.initialize(appContext);
        analytics = new AnalyticsHelper(this);
        AnalyticsHelper.sendRunAppEvent();
        AdManager.getInstance(appContext).init();
        com.facebook.e.a(appContext);
        AppEventsLogger.activateApp(this);
        initAttribution();
        createShortcut();
    }

    @NonNull @Override
    public a_2 a() {
        a_2 configuration = new a_2();
        configuration.b(true);
        configuration.c(true);
        configuration.d(true);
        configuration.a(true);
        return configuration;
    }

    private void initAttribution() {
        // Once a result is stored, later launches reuse it: a stored true gives "Organic", false
        // gives "Non-organic", and no referrer query is made.
        if (PrefsUtil.contains("isOrganic")) {
            String organic = (boolean) PrefsUtil.get("isOrganic", false) ? "Organic" : "Non-organic";
            AdManager.getInstance(appContext).setUserType(organic, "");
        } else {
            // The start time lets each referrer event carry how long the lookup took in
            // milliseconds, which AnalyticsHelper reports as whole seconds.
            final long startTime = System.currentTimeMillis();
            referrerClient = com.android.a.a.a_2.a(this).a();
            referrerClient.a(new com.android.a.a.c() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    final long duration = System.currentTimeMillis() - startTime;
                    String organic ="Non-organic";
                    // Response code 0 parses the referrer, codes 1 and 2 only send an event, and
                    // any other code sends nothing. Every path still stores and applies the user
                    // type afterwards.
                    switch (responseCode) {
                        case 0:
                            try {
                                String referrer = referrerClient.c().a();

                                // A null or empty referrer is reported as "nullReferrer" and
                                // leaves the install non-organic.
                                if(referrer == null||referrer.length()==0){
                                    AnalyticsHelper.sendReferrerEvent("nullReferrer", duration);
                                }else {
                                    // The checks run in order, and only the first match rewrites
                                    // the referrer. For example,
                                    // "campaigntype=search&utm_medium=organic" becomes "adwords"
                                    // and stays non-organic. A referrer that matches none of the
                                    // checks is sent unchanged.
                                    if (referrer.startsWith("campaigntype=")) {
                                        referrer = "adwords";
                                    }
                                    else if(referrer.indexOf("af_siteid=")>0){
                                        // Takes up to five characters after each key. For
                                        // example, "x&af_siteid=12345&af_sub_siteid=67890" gives
                                        // "12345_67890"; a missing sub key gives "12345_". With
                                        // indexOf > 0, a key at position 0 does not match.
                                        int siteId = referrer.indexOf("af_siteid=") + 10;
                                        int subSiteId = referrer.indexOf("af_sub_siteid=");
                                        referrer = referrer.substring(siteId, Math.min(siteId + 5, referrer.length())) + "_" + (subSiteId < 0 ? "" : referrer.substring(subSiteId + 14, Math.min(subSiteId + 19, referrer.length())));
                                    }
                                    else if(referrer.indexOf("utm_medium=organic")>0) {
                                        organic="Organic";
                                        referrer="organic";
                                    }
                                    AnalyticsHelper.sendReferrerEvent(referrer, duration);
                                }

                            } catch (RemoteException e) {
                                // A RemoteException while reading is reported as "nullReferrer2",
                                // and the install stays non-organic.
                                AnalyticsHelper.sendReferrerEvent("nullReferrer2", duration);
                                e.printStackTrace();
                            }
                            referrerClient.b();
                            break;
                        case 2:
                            AnalyticsHelper.sendReferrerEvent("FEATURE_NOT_SUPPORTED", duration);
                            break;
                        case 1:
                            AnalyticsHelper.sendReferrerEvent("SERVICE_UNAVAILABLE", duration);
                            break;
                        default:
                            break;
                    }
                    // Storing the flag here, for every response code, is what makes later launches
                    // skip the lookup.
                    PrefsUtil.put("isOrganic", "Organic".equals(organic));
                    AdManager.getInstance(appContext).setUserType(organic, "");
                }

                @Override
                public void onInstallReferrerServiceDisconnected() { }
            });
        }
    }

    private void createShortcut() {
        PieLog.logCaller();
        // The shortCut key limits the broadcast to the first launch; the flag is stored right
        // after sending, whether or not a launcher acts on it.
        if(!PrefsUtil.contains("shortCut")){
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Pie UI");
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                    this,
                    R.drawable.pieui);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(this, SplashActivity.class);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            sendBroadcast(shortcut);
            PrefsUtil.put("shortCut", true);
        }
    }

    private void startAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
    }
}
