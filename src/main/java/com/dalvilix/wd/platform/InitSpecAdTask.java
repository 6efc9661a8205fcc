package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class InitSpecAdTask implements Runnable {
    final String appId;
    final String slotId;
    final int width;
    final int height;

    InitSpecAdTask(String appId, String slotId, int width, int height) {
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The activity is read when run() executes, and each run creates a new SpecAdListener that
        // reports under tag 70.
        AdManager.getInstance().initSpecAd(PlatformBridge.activity, this.appId, this.slotId, this.width, this.height, new SpecAdListener(this));
    }
}
