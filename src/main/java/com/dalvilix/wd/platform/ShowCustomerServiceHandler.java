/*
 * Receives a string from the native player and forwards every call to showCustomerService on the
 * EWD object given at construction.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowCustomerServiceHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ShowCustomerServiceHandler(EWD platform) {
        this.platform = platform;
    }

    /**
     * Ignores its argument; every call goes to platform.showCustomerService.
     */
    @Override
    public void a(String s) {
        platform.showCustomerService();
    }
}
