/*
 * Runnable that calls AdManager.showBanner with the position fixed at construction; it needs no
 * activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowBannerTask2 implements Runnable {
    final int position;

    ShowBannerTask2(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().showBanner(this.position);
    }
}
