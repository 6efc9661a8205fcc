/*
 * Turns the account SDK's onVerified(code, msg) into a PlatformBridge.sendCallBack message with
 * tag 400, passing code and msg unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LwdVerifiedCallback implements AccountCallbacks.VerifiedCallback {
    final LwdVerifiedTask owner;

    LwdVerifiedCallback(LwdVerifiedTask verifyTask) {
        this.owner = verifyTask;
    }

    @Override
    public void onVerified(int code, String msg) {
        // Tag 400 is shared with LwdSendInfoCallback; only the event name onVerified tells them
        // apart.
        PlatformBridge.sendCallBack(400, "onVerified", code, msg);
    }
}
