package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class SendInfoCallback2 implements AccountCallbacks.RoleInfoCallback {
    final SendInfoTask owner;

    SendInfoCallback2(SendInfoTask sendInfoTask) {
        this.owner = sendInfoTask;
    }

    @Override
    public void onSendInfo(int code, String msg) {
        // Shares tag 400 with LwdVerifiedCallback, so receivers must match on the event name
        // onSendInfo.
        PlatformBridge.sendCallBack(400, "onSendInfo", code, msg);
    }
}
