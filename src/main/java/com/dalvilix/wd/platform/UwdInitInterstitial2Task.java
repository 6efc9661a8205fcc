/*
 * Carries the setup values for the second interstitial and, when run, passes them with
 * activity.mActivity to AdManager.initInterstitialAd2.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Posted to the UI thread. No listener is passed, so this task sends nothing to Unity itself.
 */
class UwdInitInterstitial2Task implements Runnable {

    final PlatformActivity activity;

    final String adId, openId;

    /**
     * param and limit are passed through unchecked; their meaning is set by AdManager.
     */
    final int param, limit;

    UwdInitInterstitial2Task(PlatformActivity activity, String adId, String openId, int param, int limit) {
        this.activity = activity;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // Reads mActivity, which onCreate sets.
        AdManager.getInstance().initInterstitialAd2(activity.mActivity, adId, openId, param, limit);
    }
}
