package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitNativeBannerTask implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    InitNativeBannerTask(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A fresh listener per run; the activity comes from ewd when the task runs.
        AdManager.getInstance().initNativeBanner(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height, new InitNativeBannerListener(this));
    }
}
