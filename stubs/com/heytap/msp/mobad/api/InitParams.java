/*
 * Stand-in for the channel ad SDK's init parameters (not served by any registry).
 */
package com.heytap.msp.mobad.api;

public class InitParams {
    private final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
