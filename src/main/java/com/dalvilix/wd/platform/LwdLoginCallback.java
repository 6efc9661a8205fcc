/*
 * Passes the result of the login started by LwdLoginTask to PlatformBridge; the owner reference is
 * kept but never read here.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LwdLoginCallback implements AccountCallbacks.LoginCallback {
    final LwdLoginTask owner;

    LwdLoginCallback(LwdLoginTask loginTask) {
        this.owner = loginTask;
    }

    @Override
    public void onLogin(int code, String msg) {
        // Every login result, success or failure, is sent under tag 300 with code and message
        // unchanged.
        PlatformBridge.sendCallBack(300, "onLogin", code, msg);
    }
}
