/*
 * Holds the arguments of a native-interstitial init; run passes them to the AdManager singleton
 * with the EWD activity and a new InitNativeInterstitialAdListener, so results return to this
 * task's EWD.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitNativeInterstitialAdTask implements Runnable {
    final String adId;
    final int limit;
    final String openId;
    final EWD ewd;
    final int param;

    InitNativeInterstitialAdTask(EWD ewd, String adId, String openId, int param, int limit) {
        this.ewd = ewd;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initNativeInterstitialAd(this.ewd.mActivity, this.adId, this.openId, this.param, this.limit, new InitNativeInterstitialAdListener(this));
    }
}
