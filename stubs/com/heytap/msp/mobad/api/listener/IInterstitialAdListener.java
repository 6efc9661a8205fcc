/*
 * Stand-in for the channel ad SDK's interstitial listener (not served by any registry).
 */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);
}
