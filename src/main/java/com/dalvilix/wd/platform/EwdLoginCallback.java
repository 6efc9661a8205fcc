/*
 * Receives the SDK login result and forwards it to the game through the EWD held by the task that
 * created this callback.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class EwdLoginCallback implements AccountCallbacks.LoginCallback {

    final EwdLoginTask runnable;

    EwdLoginCallback(EwdLoginTask controller) {
        this.runnable = controller;
    }

    @Override
    public void onLogin(int i, String s) {
        // Passes i and s through unchanged; nothing is interpreted here.
        runnable.platform.sendCallBack(300,
                "onLogin", i, s);
    }
}
