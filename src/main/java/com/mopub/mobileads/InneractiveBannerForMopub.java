/*
 * Loads an Inneractive banner for MoPub mediation. loadBanner reads the app ID, spot ID and
 * keywords from the server extras, and the age, gender, zip code and fallback keywords from the
 * local extras. It then replaces any earlier ad spot with a new one holding a view unit controller
 * and sends the request. On success the selected controller is bound into a fresh RelativeLayout
 * that is handed to MoPub, and its events are relayed as click, expand, collapse and
 * leave-application calls. Failures are mapped to MoPub error codes, and onInvalidate destroys the
 * current spot.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;

import java.util.Map;

public class InneractiveBannerForMopub extends CustomEventBanner {

    /**
     * Both fields are replaced on each loadBanner call, and adSpot is the only spot whose success
     * callback is honoured.
     */
    CustomEventBannerListener listener;
    InneractiveAdSpot adSpot;


    @Override
    protected void loadBanner(final Context context, CustomEventBannerListener customEventBannerListener,
                                                Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.d("IAMediationSampleApp", "IABannerForMopub - loadBanner");

        listener = customEventBannerListener;
        String spotId = null;

        String appID = null;
        String keywords = null;
        // The SDK is initialized only when appID is present and non-empty. With null serverExtras
        // every value stays null, and the load fails below as a configuration error.
        if (serverExtras != null) {
            appID = serverExtras.get("appID");
            if (!TextUtils.isEmpty(appID)) {
                InneractiveAdManager.initialize(context, appID);
            }
            spotId = serverExtras.get("spotID");
            keywords = serverExtras.get("keywords");
        }

        // A missing or empty spotID ends the load here with ADAPTER_CONFIGURATION_ERROR; no spot
        // is created and no request is sent.
        if (TextUtils.isEmpty(spotId)) {
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

        } else {
            InneractiveUserConfig.Gender gender = null;
            int age = 0;
            String zipCode = null;
            if (localExtras != null) {
                // Server keywords win: local keywords are used only when the server value is null
                // or empty. The values are cast to String, so a non-String keywords or zipCode
                // entry throws ClassCastException.
                if (localExtras.containsKey("keywords") && TextUtils.isEmpty(keywords))
                    keywords = (String) localExtras.get("keywords");

                // Age accepts any value whose toString parses as an integer, such as 30 or "30".
                // Anything else is logged, and age stays 0.
                if (localExtras.containsKey("age")) {
                    try {
                        age = Integer.valueOf(localExtras.get("age").toString());
                    } catch (NumberFormatException e) {
                        Log.d("IAMediationSampleApp", "IABannerForMopub Invalid Age");
                    }
                }

                // Only an exact lowercase "m" or "f" sets a gender; any other value leaves it
                // null.
                if (localExtras.containsKey("gender")) {
                    String tempGender = localExtras.get("gender").toString();
                    if ("m".equals(tempGender))
                        gender = InneractiveUserConfig.Gender.MALE;
                    else if ("f".equals(tempGender))
                        gender = InneractiveUserConfig.Gender.FEMALE;
                }

                if (localExtras.containsKey("zipCode"))
                    zipCode = (String) localExtras.get("zipCode");

            }

            // Destroying the previous spot before creating a new one leaves only one live spot
            // after a repeated loadBanner, and the identity check in the success callback drops
            // results from the old spot.
            if (adSpot != null) {
                adSpot.destroy();
            }
            adSpot = InneractiveAdSpotManager.get().createSpot();
            adSpot.setMediationName(InneractiveMediationName.MOPUB);
            // The view controller is the only unit controller added, which is why the success
            // handler can cast getSelectedUnitController to this type.
            InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
            adSpot.addUnitController(controller);

            final InneractiveAdRequest request = new InneractiveAdRequest(spotId);
            request.setUserParams(new InneractiveUserConfig().setGender(gender).setZipCode(zipCode).setAge(age));

            if (keywords != null && keywords.length() > 0) {
                request.setKeywords(keywords);
            }

            adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {

                @Override
                public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {
                    // A response from a spot that is no longer the current one, for example after
                    // a reload, is logged and ignored rather than reported to MoPub.
                    if (adSpot!=InneractiveBannerForMopub.this.adSpot){
                        Log.d("IAMediationSampleApp", "Wrong Banner Spot: Received - "
                                + adSpot + ", Actual - " + InneractiveBannerForMopub.this.adSpot);
                        return;
                    }
                    final RelativeLayout layout = new RelativeLayout(context);

                    InneractiveAdViewUnitController selectedController = (InneractiveAdViewUnitController) adSpot
                            .getSelectedUnitController();

                    // Clicks, expand, collapse and opening an external app are forwarded to MoPub;
                    // impression, resize and internal-browser close are only logged.
                    selectedController.setEventsListener(new InneractiveAdViewEventsListener() {

                        @Override
                        public void onAdImpression(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - onAdImpression");

                        }

                        @Override
                        public void onAdClicked(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerClicked");
                            listener.onBannerClicked();
                        }

                        @Override
                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveInternalBrowserDismissed");
                        }

                        @Override
                        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveAdWillOpenExternalApp");
                            listener.onLeaveApplication();
                        }

                        @Override
                        public void onAdExpanded(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerExpanded");
                            listener.onBannerExpanded();

                        }

                        @Override
                        public void onAdResized(InneractiveAdSpot adSpot) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerResized");

                        }

                        @Override
                        public void onAdCollapsed(InneractiveAdSpot adSpot) {
                            // Ad Collapsed
                            Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerCollapsed");
                            listener.onBannerCollapsed();

                        }
                    });

                    Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerLoaded");
                    // The layout is passed to bindView first and then handed to MoPub as the
                    // banner view.
                    selectedController.bindView(layout);
                    listener.onBannerLoaded(layout);
                }

                @Override
                public void onInneractiveFailedAdRequest(final InneractiveAdSpot adSpot,
                                                         InneractiveErrorCode errorCode) {
                    Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerFailed with Error: " + errorCode);
                    // Connection error, connection timeout and no fill map to NO_CONNECTION,
                    // NETWORK_TIMEOUT and NO_FILL. Every other code, including null, is reported
                    // as SERVER_ERROR.
                    if (errorCode == InneractiveErrorCode.CONNECTION_ERROR)
                        listener.onBannerFailed(MoPubErrorCode.NO_CONNECTION);

                    else if (errorCode == InneractiveErrorCode.CONNECTION_TIMEOUT)
                        listener.onBannerFailed(MoPubErrorCode.NETWORK_TIMEOUT);

                    else if (errorCode == InneractiveErrorCode.NO_FILL)
                        listener.onBannerFailed(MoPubErrorCode.NO_FILL);

                    else
                        listener.onBannerFailed(MoPubErrorCode.SERVER_ERROR);
                }
            });

            // request banner Ad
            adSpot.requestAd(request);

        }
    }

    @Override
    protected void onInvalidate() {
        Log.d("IAMediationSampleApp", "IABannerForMopub - onInvalidate");
        // Clearing the field after destroy makes a second onInvalidate a no-op and keeps the next
        // loadBanner from destroying the spot again.
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }

    }
}
