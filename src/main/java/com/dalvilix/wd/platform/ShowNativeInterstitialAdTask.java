/*
 * Runnable that stores an ad type and, when run, calls showNativeInterstitialAd on the AdManager
 * singleton with it.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class ShowNativeInterstitialAdTask implements Runnable {
    final int adType;
    final EWD ewd;

    ShowNativeInterstitialAdTask(EWD ewd, int adType) {
        this.ewd = ewd;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().showNativeInterstitialAd(this.adType);
    }
}
