/*
 * Forwards a native quit request to the platform's onQuitGame. The incoming string is ignored.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class QuitGameHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    QuitGameHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.onQuitGame();
    }

}
