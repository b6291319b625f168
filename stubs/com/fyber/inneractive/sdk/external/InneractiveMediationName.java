/* Stand-in for the Inneractive SDK's mediation names (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public enum InneractiveMediationName {
    MOPUB
}
