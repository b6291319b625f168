/* Stand-in for the DSP ad SDK's banner sizes (see DspSdk). */
package com.dsp.ads;

public enum AdSize {
    Banner_320_50(320, 50),
    Banner_300_250(300, 250);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
