/*
 * Relays the role-info send result started by LwdSendInfoTask to PlatformBridge with code and
 * message as given; owner links back to that task but is not read.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LwdSendInfoCallback implements AccountCallbacks.RoleInfoCallback {
    final LwdSendInfoTask owner;

    LwdSendInfoCallback(LwdSendInfoTask sendInfoTask) {
        this.owner = sendInfoTask;
    }

    @Override
    public void onSendInfo(int code, String msg) {
        // Shares tag 400 with LwdVerifiedCallback, so receivers must match on the event name
        // onSendInfo.
        PlatformBridge.sendCallBack(400, "onSendInfo", code, msg);
    }
}
