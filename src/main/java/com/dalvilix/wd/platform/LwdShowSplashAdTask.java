/*
 * Asks AdManager to show the splash ad on PlatformBridge.activity, and holds no state of its own.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdShowSplashAdTask implements Runnable {
    LwdShowSplashAdTask() {
    }

    @Override
    public void run() {
        // No arguments are captured; only the activity current at run time is passed.
        AdManager.getInstance().showSplashAd(PlatformBridge.activity);
    }
}
