package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitNativeInterstitial2Task implements Runnable {
    final String appId;
    final String slotId;
    final int width;
    final int height;

    LwdInitNativeInterstitial2Task(String appId2, String slotId2, int width2, int height2) {
        this.appId = appId2;
        this.slotId = slotId2;
        this.width = width2;
        this.height = height2;
    }

    @Override
    public void run() {
        // PlatformBridge.activity is read when run() executes, not when the task is built. Unlike
        // the other init tasks, no listener is passed here.
        AdManager.getInstance().initNativeInterstitialAd2(PlatformBridge.activity, this.appId, this.slotId, this.width, this.height);
    }
}
