/*
 * Stand-in for the channel ad SDK's native-ad image file (not served by any registry).
 */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
