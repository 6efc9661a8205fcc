package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitInterstitialTask implements Runnable {
    final String appId;
    final String slotId;
    final int width;
    final int height;

    LwdInitInterstitialTask(String appId2, String slotId2, int width2, int height2) {
        this.appId = appId2;
        this.slotId = slotId2;
        this.width = width2;
        this.height = height2;
    }

    @Override
    public void run() {
        // Each run registers a new LwdInterstitialListener reporting under tag 30. Width and height
        // pass through unchecked.
        AdManager.getInstance().initInterstitialAd(PlatformBridge.activity, this.appId, this.slotId, this.width, this.height, new LwdInterstitialListener(this));
    }
}
