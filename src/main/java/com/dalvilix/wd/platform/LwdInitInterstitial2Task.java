/*
 * Defers AdManager.initInterstitialAd2 until run; this class registers no listener, so it produces
 * no callbacks.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds the parsed arguments until run on the UI thread. PlatformBridge.activity is read when run
 * executes, not when the task is built.
 */
final class LwdInitInterstitial2Task implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    /**
     * The order adId, openId, param, limit matches both the fields and the AdManager call.
     */
    LwdInitInterstitial2Task(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2(PlatformBridge.activity, adId, openId, param, limit);
    }
}
