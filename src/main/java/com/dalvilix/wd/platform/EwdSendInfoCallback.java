/*
 * Receives the result of a sendInfo request and relays its code and message, unchanged, through
 * the platform of the EwdSendInfoTask that created it.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class EwdSendInfoCallback implements AccountCallbacks.RoleInfoCallback {

    final EwdSendInfoTask runnable;

    EwdSendInfoCallback(EwdSendInfoTask controller) {
        this.runnable = controller;
    }

    @Override
    public void onSendInfo(int i, String s) {
        // Shares code 400 with onVerified; the "onSendInfo" name is what tells the two apart.
        runnable.platform.sendCallBack(400,
                "onSendInfo", i, s);
    }
}
