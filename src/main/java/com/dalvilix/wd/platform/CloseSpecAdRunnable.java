/*
 * Captures an ad id at construction and, when run, has the AdManager singleton close that ad.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class CloseSpecAdRunnable implements Runnable {

    final EWD platform;
    final int adId;

    CloseSpecAdRunnable(EWD platform, int adId) {
        this.platform = platform;
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeSpecAd(adId);
    }
}
