/*
 * Runnable posted by PlatformBridge.showNativeBanner; on the UI thread it passes the parsed index
 * to AdManager.showNativeBanner.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowNativeBannerTask2 implements Runnable {
    final int param;

    ShowNativeBannerTask2(int param) {
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showNativeBanner(param);
    }
}
