/*
 * Defers a splash-ad request to AdManager until the task runs; the EWD reference is the only thing
 * stored.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdShowSplashAdTask implements Runnable {

    final EWD platform;

    EwdShowSplashAdTask(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Uses the activity held by platform at run time.
        AdManager.getInstance().showSplashAd(platform.mActivity);
    }
}
