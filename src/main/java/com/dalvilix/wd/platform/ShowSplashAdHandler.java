/*
 * Forwards a native call to the platform's showSplashAd, leaving the argument unread.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowSplashAdHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ShowSplashAdHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.showSplashAd();
    }
}
