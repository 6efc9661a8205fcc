/*
 * Runnable that calls AdManager.showNativeInterstitialAd with the position fixed at construction;
 * it takes no slot id.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowNativeInterstitialTask implements Runnable {
    final int position;

    ShowNativeInterstitialTask(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().showNativeInterstitialAd(this.position);
    }
}
