/*
 * Callbacks for a banner ad's life, from ready through close or failure.
 */
package com.ixtavio.mobad.api.banner;

public interface BannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);
}
