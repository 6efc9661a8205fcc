package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitInterstitialTask implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    EwdInitInterstitialTask(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A new listener per run; the activity is read from ewd when the task runs.
        AdManager.getInstance().initInterstitialAd(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height, new EwdInterstitialListener(this));
    }
}
