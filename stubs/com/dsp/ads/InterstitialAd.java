/* Stand-in for the DSP ad SDK's interstitial (see DspSdk): it shows once, in AdActivity. */
package com.dsp.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.util.SparseArray;

public class InterstitialAd extends DspAd {
    private static final SparseArray<InterstitialAd> shown = new SparseArray<>();
    private static int lastId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        super(context);
    }

    public void loadAd() {
        loaded = false;
        request("interstitial");
    }

    @Override
    void onFilled() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown.put(++lastId, this);
        Intent intent = new Intent(context, AdActivity.class).putExtra(AdActivity.EXTRA_AD, lastId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands a shown ad to its AdActivity, once. */
    static InterstitialAd take(int id) {
        InterstitialAd ad = shown.get(id);
        shown.remove(id);
        return ad;
    }
}
