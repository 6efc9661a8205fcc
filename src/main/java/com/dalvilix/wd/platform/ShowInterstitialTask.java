/*
 * A Runnable that carries one int position, fixed at construction, for
 * AdManager.showInterstitialAd to use when run.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowInterstitialTask implements Runnable {
    final int position;

    ShowInterstitialTask(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        // Position is captured at construction and forwarded unchanged to showInterstitialAd.
        AdManager.getInstance().showInterstitialAd(this.position);
    }
}
