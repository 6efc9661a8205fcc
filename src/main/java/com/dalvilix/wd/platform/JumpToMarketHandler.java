/*
 * Forwards a native call to the platform's jump2Market, ignoring the string it receives.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class JumpToMarketHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    JumpToMarketHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.jump2Market();
    }
}
