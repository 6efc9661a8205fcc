/*
 * A Runnable that registers an EwdNativeInterstitial2OverListener for the second native
 * interstitial, so its events reach the game through ewd under code 62. It passes no activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitNativeInterstitial2OverTask implements Runnable {
    final String adId;
    final EWD ewd;

    EwdInitNativeInterstitial2OverTask(EWD ewd, String adId) {
        this.ewd = ewd;
        this.adId = adId;
    }

    @Override
    public void run() {
        // A new listener is built on each run, bound to this task's ewd.
        AdManager.getInstance().initNativeInterstitialAd2_Over(this.adId, new EwdNativeInterstitial2OverListener(this));
    }
}
