/*
 * Replies to a native call with the platform's login state, sent as "true" or "false" under
 * "isLogin". Its argument is ignored.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsLoginHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    IsLoginHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        String loggedIn = String.valueOf(platform.isLogin());
        platform.mNativeAndroid.callExternalInterface("isLogin", loggedIn);
    }

}
