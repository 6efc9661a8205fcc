package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class InitBannerTask2 implements Runnable {
    final String appId;
    final String slotId;
    final int width;
    final int height;

    InitBannerTask2(String appId2, String slotId2, int width2, int height2) {
        this.appId = appId2;
        this.slotId = slotId2;
        this.width = width2;
        this.height = height2;
    }

    @Override
    public void run() {
        // A new BannerListener is created per run and reports under tag 20. The activity is read
        // at run time.
        AdManager.getInstance().initBanner(PlatformBridge.activity, this.appId, this.slotId, this.width, this.height, new BannerListener(this));
    }
}
