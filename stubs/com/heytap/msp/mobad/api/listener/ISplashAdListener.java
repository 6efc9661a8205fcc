/*
 * Stand-in for the channel ad SDK's splash-ad listener (not served by any registry).
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
