/*
 * Runnable that calls AdManager.closeSpecAd with the position fixed at construction, when run
 * executes.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class CloseSpecAdTask2 implements Runnable {
    final int position;

    CloseSpecAdTask2(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeSpecAd(this.position);
    }
}
