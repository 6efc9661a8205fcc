/*
 * Stores interstitial setup values with an EWD instance and, when run, calls
 * AdManager.initInterstitialAd with them and an EwdInterstitialListener that relays events through
 * the same EWD under code 30.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitInterstitialTask implements Runnable {
    final String adId;
    final int limit;
    final String openId;
    final EWD ewd;
    final int param;

    EwdInitInterstitialTask(EWD ewd, String adId, String openId, int param, int limit) {
        this.ewd = ewd;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // A new listener per run; the activity is read from ewd when the task runs.
        AdManager.getInstance().initInterstitialAd(this.ewd.mActivity, this.adId, this.openId, this.param, this.limit, new EwdInterstitialListener(this));
    }
}
