package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitNativeInterstitialAdTask implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    InitNativeInterstitialAdTask(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Each run builds a new listener; the activity is read from ewd when the task runs.
        AdManager.getInstance().initNativeInterstitialAd(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height, new InitNativeInterstitialAdListener(this));
    }
}
