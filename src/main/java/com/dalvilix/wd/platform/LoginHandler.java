/*
 * Turns any native call into a call to the platform's login. The argument is not read.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class LoginHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    LoginHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.login();
    }

}
