/*
 * Turns any native call into a call to the platform's logout, with the argument left unused.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class LogoutHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    LogoutHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.logout();
    }
}
