/*
 * Stand-in for the channel ad SDK's template ad size in dp (not served by any registry).
 */
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    private final int widthInDp;
    private final int heightInDp;

    private NativeAdSize(int widthInDp, int heightInDp) {
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }

    public int getWidthInDp() {
        return widthInDp;
    }

    public int getHeightInDp() {
        return heightInDp;
    }

    public static class Builder {
        private int widthInDp;
        private int heightInDp;

        public Builder setWidthInDp(int widthInDp) {
            this.widthInDp = widthInDp;
            return this;
        }

        public Builder setHeightInDp(int heightInDp) {
            this.heightInDp = heightInDp;
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize(widthInDp, heightInDp);
        }
    }
}
