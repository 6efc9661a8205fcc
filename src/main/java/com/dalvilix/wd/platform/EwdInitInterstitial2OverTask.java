/*
 * A Runnable that completes the second interstitial's setup by registering an
 * EwdInterstitial2OverListener, which reports through this task's ewd under code 31.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitInterstitial2OverTask implements Runnable {
    final String adId;
    final EWD ewd;

    EwdInitInterstitial2OverTask(EWD ewd, String adId) {
        this.ewd = ewd;
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(this.adId, new EwdInterstitial2OverListener(this));
    }
}
