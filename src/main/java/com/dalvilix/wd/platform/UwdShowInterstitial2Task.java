/*
 * Shows the second interstitial through AdManager.showInterstitialAd2 with an ad id and an int
 * fixed at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Posted to the UI thread. No listener is passed, so this task sends nothing to Unity itself.
 */
class UwdShowInterstitial2Task implements Runnable {

    final PlatformActivity activity;

    final String adId;

    /**
     * Passed unchanged; no range is checked here.
     */
    final int param;

    UwdShowInterstitial2Task(PlatformActivity activity, String adId, int param) {
        this.activity = activity;
        this.adId = adId;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInterstitialAd2(adId, param);
    }
}
