package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitNativeInterstitial2Task implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    EwdInitNativeInterstitial2Task(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // No listener is attached here; the _Over step attaches the listener that reports under
        // code 62.
        AdManager.getInstance().initNativeInterstitialAd2(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height);
    }
}
