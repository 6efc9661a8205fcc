package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitFullVideoTask implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    InitFullVideoTask(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A new listener is made on each run, and ewd's activity is read at that moment.
        AdManager.getInstance().initFullVideo(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height, new InitFullVideoListener(this));
    }
}
