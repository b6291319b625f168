/*
 * Stand-in for the MoPub SDK's banner plug-in type (an ad service, not rebuilt here): MoPub loads
 * the adapter by class name and drives it through loadBanner and onInvalidate.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {
    protected abstract void loadBanner(Context context, CustomEventBannerListener listener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onBannerClicked();

        void onBannerExpanded();

        void onBannerCollapsed();

        void onLeaveApplication();
    }
}
