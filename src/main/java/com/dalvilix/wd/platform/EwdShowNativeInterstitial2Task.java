/*
 * Holds an ad id and an int until run, then passes both to AdManager.showNativeInterstitialAd2;
 * ewd is kept, but run does not read it.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdShowNativeInterstitial2Task implements Runnable {
    final String adId;
    final int param;
    final EWD ewd;

    EwdShowNativeInterstitial2Task(EWD ewd, String adId, int param) {
        this.ewd = ewd;
        this.adId = adId;
        this.param = param;
    }

    @Override
    public void run() {
        // Passes adId along with param, unlike the single-argument show tasks.
        AdManager.getInstance().showNativeInterstitialAd2(this.adId, this.param);
    }
}
