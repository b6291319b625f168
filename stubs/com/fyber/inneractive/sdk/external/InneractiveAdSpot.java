/* Stand-in for the Inneractive SDK's ad spot (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InneractiveAdSpot {
    private InneractiveAdViewUnitController controller;
    private RequestListener listener;
    private boolean destroyed;

    public void setMediationName(InneractiveMediationName name) {
        Log.i(InneractiveAdManager.TAG, "mediation " + name);
    }

    public void addUnitController(InneractiveAdViewUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public InneractiveAdViewUnitController getSelectedUnitController() {
        return controller;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches no ad: once initialized, every request succeeds on the main looper, whereas the real
     * SDK asks its ad server and can report NO_FILL or connection errors.
     */
    public void requestAd(InneractiveAdRequest request) {
        Log.i(InneractiveAdManager.TAG, "request " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (InneractiveAdManager.isInitialized()) {
                listener.onInneractiveSuccessfulAdRequest(this);
            } else {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }
}
