/* Stand-in for the DSP ad SDK: what its banner and interstitial share (see DspSdk). */
package com.dsp.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

abstract class DspAd {
    final Context context;
    AdListener listener;
    private float bidFloor;

    DspAd(Context context) {
        this.context = context;
    }

    public void setBidFloor(float bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Logs the request and answers it on the main looper, unless the ad is destroyed by then. */
    void request(String what) {
        Log.i(DspSdk.TAG, "request " + what + " bid floor " + bidFloor);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (bidFloor < 0) {
                listener.onAdFailedToLoad(AdError.INVALID_REQUEST);
            } else {
                onFilled();
                listener.onAdLoaded();
            }
        });
    }

    abstract void onFilled();

    /** The placeholder creative: a tap on it is a click. */
    TextView creative(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
