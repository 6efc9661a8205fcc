/*
 * Runnable that calls AdManager.showNativeInterstitialAd2 with the slot id and position fixed at
 * construction; unlike ShowNativeInterstitialTask, it also names a slot.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowNativeInterstitial2Task implements Runnable {
    final String slotId;
    final int position;

    ShowNativeInterstitial2Task(String slotId, int position) {
        this.slotId = slotId;
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().showNativeInterstitialAd2(this.slotId, this.position);
    }
}
