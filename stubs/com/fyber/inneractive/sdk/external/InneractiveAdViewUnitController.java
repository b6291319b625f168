/* Stand-in for the Inneractive SDK's banner controller (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAdViewUnitController {
    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /** Puts the placeholder ad into the layout; a tap on it is a click. */
    public void bindView(ViewGroup layout) {
        TextView ad = new TextView(layout.getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setOnClickListener(v -> {
            if (eventsListener != null) {
                eventsListener.onAdClicked(spot);
            }
        });
        layout.addView(ad);
        if (eventsListener != null) {
            eventsListener.onAdImpression(spot);
        }
    }
}
