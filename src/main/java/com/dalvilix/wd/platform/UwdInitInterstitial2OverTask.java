/*
 * Attaches event reporting to one adId through AdManager.initInterstitialAd2_Over, and creates a
 * new UwdInterstitial2OverListener on each run.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Registers the listener that reports this adId's events to Unity with type 31.
 */
class UwdInitInterstitial2OverTask implements Runnable {

    /**
     * UwdInterstitial2OverListener reads this field to send its events.
     */
    final PlatformActivity activity;

    final String adId;

    UwdInitInterstitial2OverTask(PlatformActivity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(adId, new UwdInterstitial2OverListener(this));
    }
}
