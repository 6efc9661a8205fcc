/*
 * A Runnable that shows the second interstitial for the stored ad id. It passes no activity,
 * unlike most tasks here, and it attaches no listener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Makes the same call as ShowInterstitial2Task: showInterstitialAd2 with the stored ID and int.
 */
final class CwdShowInterstitial2Task implements Runnable {
    final String adId;
    final int param;

    CwdShowInterstitial2Task(String adId, int param) {
        this.adId = adId;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInterstitialAd2(adId, param);
    }
}
