package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitNativeInterstitial2OverTask implements Runnable {
    final String appId;
    final EWD ewd;

    EwdInitNativeInterstitial2OverTask(EWD ewd, String appId) {
        this.ewd = ewd;
        this.appId = appId;
    }

    @Override
    public void run() {
        // A new listener is built on each run, bound to this task's ewd.
        AdManager.getInstance().initNativeInterstitialAd2_Over(this.appId, new EwdNativeInterstitial2OverListener(this));
    }
}
