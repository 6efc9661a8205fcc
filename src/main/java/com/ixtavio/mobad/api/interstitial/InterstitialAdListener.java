/*
 * Callbacks reporting an interstitial ad's readiness, display, click, close and failure.
 */
package com.ixtavio.mobad.api.interstitial;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * Failure carries a numeric code and message.
     */
    void onAdFailed(int code, String msg);
}
