/*
 * Holds the server-extras key names that the DSP adapters read, and translates a DSP AdError into
 * the MoPubErrorCode passed to MoPub failure callbacks.
 */
package com.mopub.mobileads;

import com.dsp.ads.AdError;

public class DspUtil {
    static public final String KEY_WIDTH = "width";

    static public final String KEY_HEIGHT = "height";

    static public final String KEY_BID_FLOOR = "bid_floor";

    static public final String KEY_ONLY_VIDEO = "only_video";

    /**
     * Five AdError values map one to one; for example, INVALID_REQUEST becomes
     * ADAPTER_CONFIGURATION_ERROR and TIMEOUT becomes NETWORK_TIMEOUT. Any other value gives
     * UNSPECIFIED, and a null argument throws NullPointerException at the switch.
     */
    public static MoPubErrorCode getMoPubErrorCode(AdError errorCode) {
        MoPubErrorCode result;
        switch (errorCode) {
            case INTERNAL_ERROR:
                result = MoPubErrorCode.INTERNAL_ERROR;
                break;
            case INVALID_REQUEST:
                result = MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
                break;
            case NETWORK_ERROR:
                result = MoPubErrorCode.NO_CONNECTION;
                break;
            case NO_FILL:
                result = MoPubErrorCode.NO_FILL;
                break;
            case TIMEOUT:
                result = MoPubErrorCode.NETWORK_TIMEOUT;
                break;
            default:
                result = MoPubErrorCode.UNSPECIFIED;
                break;
        }

        return result;
    }
}
