package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitNativeInterstitial2OverTask implements Runnable {
    final String appId;

    LwdInitNativeInterstitial2OverTask(String appId2) {
        this.appId = appId2;
    }

    @Override
    public void run() {
        // Each run registers a fresh listener, so its events reach PlatformBridge under tag 62.
        AdManager.getInstance().initNativeInterstitialAd2_Over(this.appId, new LwdNativeInterstitial2OverListener(this));
    }
}
