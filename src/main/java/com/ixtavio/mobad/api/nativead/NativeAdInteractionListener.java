/*
 * Callbacks for a bound native ad: click, exposure, and an error code.
 */
package com.ixtavio.mobad.api.nativead;

public interface NativeAdInteractionListener {
    void onAdClick();

    void onAdExpose();

    void onAdError(int code, String msg);
}
