package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds only appId; unlike the native variant it has no EWD reference.
 */
final class InitInterstitialAd2OverTask implements Runnable {
    final String appId;

    InitInterstitialAd2OverTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(this.appId, new InterstitialAdListener(this));
    }
}
