package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class VerifiedCallback2 implements AccountCallbacks.VerifiedCallback {

    final VerifiedRunnable runnable;

    VerifiedCallback2(VerifiedRunnable controller) {
        this.runnable = controller;
    }

    @Override
    public void onVerified(int i, String s) {
        // Shares code 400 with onSendInfo, so receivers must tell them apart by the event name.
        runnable.platform.sendCallBack(400,
                "onVerified", i, s);
    }
}
