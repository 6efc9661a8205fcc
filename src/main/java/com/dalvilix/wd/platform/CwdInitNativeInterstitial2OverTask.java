/*
 * Registers a CwdAdListener with code 62 for the second native interstitial, and unlike the other
 * init tasks it passes no activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class CwdInitNativeInterstitial2OverTask implements Runnable {
    final String adId;

    CwdInitNativeInterstitial2OverTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initNativeInterstitialAd2_Over(adId, new CwdAdListener(62, "initNativeInterstitialAd2_Over"));
    }
}
