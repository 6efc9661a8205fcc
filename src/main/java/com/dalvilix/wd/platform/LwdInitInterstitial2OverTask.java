/*
 * Starts the second interstitial path by ad id alone; unlike most of the init tasks, it passes no
 * activity to AdManager.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Registers a listener that reports each interstitial event to JS with type 31.
 */
final class LwdInitInterstitial2OverTask implements Runnable {
    final String adId;

    LwdInitInterstitial2OverTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(adId, new LwdInterstitial2OverListener(this));
    }
}
