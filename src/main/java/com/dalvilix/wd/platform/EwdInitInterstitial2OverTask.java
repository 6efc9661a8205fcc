package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitInterstitial2OverTask implements Runnable {
    final String appId;
    final EWD ewd;

    EwdInitInterstitial2OverTask(EWD ewd, String appId) {
        this.ewd = ewd;
        this.appId = appId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(this.appId, new EwdInterstitial2OverListener(this));
    }
}
