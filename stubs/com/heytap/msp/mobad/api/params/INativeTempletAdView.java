/*
 * Stand-in for the channel ad SDK's template ad view, which the SDK draws (not served by any
 * registry).
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
