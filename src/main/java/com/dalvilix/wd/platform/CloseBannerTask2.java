/*
 * Runnable that calls AdManager.closeBanner with the position fixed at construction, when run
 * executes.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class CloseBannerTask2 implements Runnable {
    final int position;

    CloseBannerTask2(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeBanner(this.position);
    }
}
