/*
 * Receives the verification result requested by EwdVerifiedTask and relays its int and string,
 * untouched, through that task's platform.sendCallBack. The callback holds the task only to reach
 * that platform.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class EwdVerifiedCallback implements AccountCallbacks.VerifiedCallback {

    final EwdVerifiedTask runnable;

    EwdVerifiedCallback(EwdVerifiedTask controller) {
        this.runnable = controller;
    }

    @Override
    public void onVerified(int i, String s) {
        // Shares code 400 with onSendInfo, so receivers must tell them apart by the event name.
        runnable.platform.sendCallBack(400,
                "onVerified", i, s);
    }
}
