/*
 * Captures the arguments of a native-banner init and, when run, hands them to AdManager with the
 * EWD activity and a new InitNativeBannerListener that reports back to that EWD.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitNativeBannerTask implements Runnable {
    final String adId;
    final int limit;
    final String openId;
    final EWD ewd;
    final int param;

    InitNativeBannerTask(EWD ewd, String adId, String openId, int param, int limit) {
        this.ewd = ewd;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // mActivity is read when run executes, not when the task is built.
        AdManager.getInstance().initNativeBanner(this.ewd.mActivity, this.adId, this.openId, this.param, this.limit, new InitNativeBannerListener(this));
    }
}
