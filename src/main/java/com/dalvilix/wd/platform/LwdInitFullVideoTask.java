/*
 * When run, starts full-video loading through AdManager.initFullVideo with the stored values and a
 * new LwdFullVideoListener, which reports back under code 50.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds the parsed arguments. PlatformBridge.activity is read when run executes, not when the task
 * is built.
 */
final class LwdInitFullVideoTask implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    /**
     * Unlike the Ewd tasks, this takes no EWD; the activity comes from the static PlatformBridge
     * field instead.
     */
    LwdInitFullVideoTask(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initFullVideo(PlatformBridge.activity, adId, openId, param, limit, new LwdFullVideoListener(this));
    }
}
