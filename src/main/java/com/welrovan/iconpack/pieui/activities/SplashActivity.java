/*
 * Starts three loads when the screen is created: two banners, into the top and bottom containers
 * with indices 1 and 2, and one interstitial.
 */
package com.welrovan.iconpack.pieui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.welrovan.iconpack.pieui.R;
import com.welrovan.iconpack.pieui.util.AdHelper;

/**
 * The launcher screen: a banner at its top and bottom, and an interstitial when it is left with
 * Back.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdHelper.loadBanner(this, (ViewGroup) findViewById(R.id.banner_top), 1);
        AdHelper.loadBanner(this, (ViewGroup) findViewById(R.id.banner_bottom), 2);
        AdHelper.loadInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the default Back handling runs and finishes the
        // activity.
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }
}
