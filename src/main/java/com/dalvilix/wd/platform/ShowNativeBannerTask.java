/*
 * Runnable holding an ad type; run asks the AdManager singleton to show the native banner of that
 * type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class ShowNativeBannerTask implements Runnable {
    final int adType;
    final EWD ewd;

    ShowNativeBannerTask(EWD ewd, int adType) {
        this.ewd = ewd;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().showNativeBanner(this.adType);
    }
}
