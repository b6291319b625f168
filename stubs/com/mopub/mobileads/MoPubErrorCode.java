/* Stand-in for the MoPub SDK's error codes that the adapters report (see CustomEventBanner). */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Holds only a few codes, while MoPub's enum has many more, such as NETWORK_NO_FILL.
     */
    ADAPTER_CONFIGURATION_ERROR, INTERNAL_ERROR, NO_CONNECTION, NO_FILL, NETWORK_TIMEOUT, SERVER_ERROR,
    UNSPECIFIED
}
