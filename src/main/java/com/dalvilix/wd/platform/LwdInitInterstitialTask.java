/*
 * Snapshots the arguments for AdManager.initInterstitialAd and supplies them when the task
 * executes, reading PlatformBridge.activity at that moment.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitInterstitialTask implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    /**
     * Nothing is checked here, so any adId, openId or limit reaches AdManager exactly as given.
     */
    LwdInitInterstitialTask(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // Each run registers a new LwdInterstitialListener reporting under tag 30. Param and limit
        // pass through unchecked.
        AdManager.getInstance().initInterstitialAd(PlatformBridge.activity, this.adId, this.openId, this.param, this.limit, new LwdInterstitialListener(this));
    }
}
