/*
 * Runnable that calls AdManager.showSpecAd with the position fixed at construction; it needs no
 * activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowSpecAdTask2 implements Runnable {
    final int position;

    ShowSpecAdTask2(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().showSpecAd(this.position);
    }
}
