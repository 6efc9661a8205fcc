/*
 * Runnable posted to the UI thread by PlatformBridge.closeNativeBanner; run hands the already
 * parsed index to AdManager.closeNativeBanner.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class CloseNativeBannerTask2 implements Runnable {
    final int param;

    CloseNativeBannerTask2(int param) {
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeNativeBanner(param);
    }
}
