/*
 * A Runnable that finishes the second interstitial's setup by registering a
 * CwdInterstitial2OverListener against the stored appId, and that listener reports events under
 * code 31.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds only appId; unlike the native variant it has no EWD reference.
 */
final class CwdInitInterstitial2OverTask implements Runnable {
    final String appId;

    CwdInitInterstitial2OverTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2_Over(this.appId, new CwdInterstitial2OverListener(this));
    }
}
