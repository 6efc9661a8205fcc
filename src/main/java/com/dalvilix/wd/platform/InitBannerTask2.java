/*
 * Deferred banner setup: run hands the stored ids and two ints to AdManager.initBanner, along with
 * a new BannerListener that forwards the resulting events under tag 20.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class InitBannerTask2 implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    InitBannerTask2(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // PlatformBridge.activity is read when run executes, not when the task is built.
        AdManager.getInstance().initBanner(PlatformBridge.activity, this.adId, this.openId, this.param, this.limit, new BannerListener(this));
    }
}
