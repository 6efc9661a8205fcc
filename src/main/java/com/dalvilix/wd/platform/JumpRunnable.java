/*
 * Stores a jump type at construction and, when run, hands it with the platform's activity to the
 * AdManager singleton's jump.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class JumpRunnable implements Runnable {

    final EWD platform;
    final int jumpType;

    JumpRunnable(EWD platform, int jumpType) {
        this.platform = platform;
        this.jumpType = jumpType;
    }

    @Override
    public void run() {
        AdManager.getInstance().jump(platform.mActivity, jumpType);
    }
}
