/* Stand-in for the Inneractive SDK's request errors (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR, CONNECTION_TIMEOUT, NO_FILL, SDK_NOT_INITIALIZED
}
