package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitPayHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    InitPayHandler(EWD platform) {
        this.platform = platform;
    }

    /**
     * Ignores its argument; every call goes to platform.initPay.
     */
    @Override
    public void a(String s) {
        platform.initPay();
    }
}
