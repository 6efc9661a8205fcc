/*
 * Defers AdManager.initNativeInterstitialAd2_Over until run and passes only the ad id; as with the
 * other _Over task, no activity is supplied.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitNativeInterstitial2OverTask implements Runnable {
    final String adId;

    LwdInitNativeInterstitial2OverTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        // Each run registers a fresh listener, so its events reach PlatformBridge under tag 62.
        AdManager.getInstance().initNativeInterstitialAd2_Over(this.adId, new LwdNativeInterstitial2OverListener(this));
    }
}
