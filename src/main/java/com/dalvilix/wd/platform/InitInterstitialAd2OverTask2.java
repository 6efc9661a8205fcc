package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Registers a listener that reports each interstitial event to JS with type 31.
 */
final class InitInterstitialAd2OverTask2 implements Runnable {
    final String adId;

    InitInterstitialAd2OverTask2(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(adId, new InterstitialAd2OverListener(this));
    }
}
