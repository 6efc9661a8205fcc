package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdShowNativeInterstitial2Task implements Runnable {
    final String appId;
    final int adType;
    final EWD ewd;

    EwdShowNativeInterstitial2Task(EWD ewd, String appId, int adType) {
        this.ewd = ewd;
        this.appId = appId;
        this.adType = adType;
    }

    @Override
    public void run() {
        // Passes appId along with adType, unlike the single-argument show tasks.
        AdManager.getInstance().showNativeInterstitialAd2(this.appId, this.adType);
    }
}
