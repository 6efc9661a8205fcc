/*
 * Holds an ad id and an int fixed at construction; run() forwards both to
 * AdManager.showInterstitialAd2 with no listener, so it reports nothing back itself.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Shows using the ad ID and the int already parsed by showInterstitialAd2, on the UI thread.
 */
final class ShowInterstitial2Task implements Runnable {
    final String adId;
    final int param;

    ShowInterstitial2Task(String adId, int param) {
        this.adId = adId;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInterstitialAd2(adId, param);
    }
}
