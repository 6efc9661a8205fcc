/*
 * Captures an ad id at construction and, when run, asks the AdManager singleton to show that ad.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class ShowSpecAdRunnable implements Runnable {

    final EWD platform;
    final int adId;

    ShowSpecAdRunnable(EWD platform, int adId) {
        this.platform = platform;
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().showSpecAd(adId);
    }

}
