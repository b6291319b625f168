/* Stand-in for the DSP ad SDK's load errors (see DspSdk). */
package com.dsp.ads;

public enum AdError {
    INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, TIMEOUT
}
