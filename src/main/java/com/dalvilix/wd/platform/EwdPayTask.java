package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdPayTask implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final EWD ewd;
    final int width;

    EwdPayTask(EWD ewd, String appId, String slotId, int width, int height) {
        this.ewd = ewd;
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Hands the two strings and two ints parsed by the pay bridge to AdManager.pay, with ewd's
        // activity.
        AdManager.getInstance().pay(this.ewd.mActivity, this.appId, this.slotId, this.width, this.height);
    }
}
