/*
 * Holds setup values for the second interstitial plus an EWD instance and, when run, passes them
 * with that EWD's activity to AdManager.initInterstitialAd2.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitInterstitial2Task implements Runnable {
    final String adId;
    final int limit;
    final String openId;
    final EWD ewd;
    final int param;

    /**
     * The constructor takes ewd, adId, openId, param, limit, which matches the order run forwards
     * them in after the activity.
     */
    EwdInitInterstitial2Task(EWD ewd, String adId, String openId, int param, int limit) {
        this.ewd = ewd;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // No listener here; the _Over step attaches the one that reports under code 31.
        AdManager.getInstance().initInterstitialAd2(this.ewd.mActivity, this.adId, this.openId, this.param, this.limit);
    }
}
