/*
 * Hands the incoming string straight to the platform's showToast, with no empty or null check
 * here.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowToastHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ShowToastHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.showToast(s);
    }

}
