/*
 * Callbacks for a splash ad: ready, shown with extra text, clicked, dismissed, failed.
 */
package com.ixtavio.mobad.api.splash;

public interface SplashListener {
    void onAdReady();

    void onAdShow(String extra);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
