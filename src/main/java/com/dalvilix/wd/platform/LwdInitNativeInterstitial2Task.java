/*
 * Stores the native interstitial init arguments until run, then hands them to
 * AdManager.initNativeInterstitialAd2 with PlatformBridge.activity; this class observes no events.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdInitNativeInterstitial2Task implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    /**
     * Values are kept in the order adId, openId, param, limit and are not validated.
     */
    LwdInitNativeInterstitial2Task(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // PlatformBridge.activity is read when run() executes, not when the task is built. Unlike
        // the other init tasks, no listener is passed here.
        AdManager.getInstance().initNativeInterstitialAd2(PlatformBridge.activity, this.adId, this.openId, this.param, this.limit);
    }
}
