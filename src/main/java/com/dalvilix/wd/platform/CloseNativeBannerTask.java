/*
 * Runnable that holds an ad type and, when run, asks the AdManager singleton to close the native
 * banner of that type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class CloseNativeBannerTask implements Runnable {
    final int adType;
    final EWD ewd;

    CloseNativeBannerTask(EWD ewd, int adType) {
        this.ewd = ewd;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeNativeBanner(this.adType);
    }
}
