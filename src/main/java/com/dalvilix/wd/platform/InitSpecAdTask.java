/*
 * Deferred spec ad setup: run hands the stored ids and two ints to AdManager.initSpecAd, along
 * with a new SpecAdListener that forwards the resulting events under tag 70.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class InitSpecAdTask implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    InitSpecAdTask(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // PlatformBridge.activity is read when run executes, not when the task is built.
        AdManager.getInstance().initSpecAd(PlatformBridge.activity, this.adId, this.openId, this.param, this.limit, new SpecAdListener(this));
    }
}
