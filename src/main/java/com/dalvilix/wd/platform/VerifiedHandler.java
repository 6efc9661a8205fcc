/*
 * Forwards a native call to the platform's verified method, ignoring the string passed in.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class VerifiedHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    VerifiedHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.verified();
    }

}
