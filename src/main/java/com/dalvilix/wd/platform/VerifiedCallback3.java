package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class VerifiedCallback3 implements AccountCallbacks.VerifiedCallback {
    final VerifyTask owner;

    VerifiedCallback3(VerifyTask verifyTask) {
        this.owner = verifyTask;
    }

    @Override
    public void onVerified(int code, String msg) {
        // Tag 400 is shared with SendInfoCallback2; only the event name onVerified tells them
        // apart.
        PlatformBridge.sendCallBack(400, "onVerified", code, msg);
    }
}
