/*
 * Receives the SDK init result and forwards it unchanged through the EWD instance given at
 * construction, after logging it under the EWD tag.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Sends the init result as onInit with type 100, i.e. {"code":code,"msg":msg}.
 */
class EwdInitCallback implements InitListener {

    final EWD ewd;

    EwdInitCallback(EWD ewd) {
        this.ewd = ewd;
    }

    @Override
    public void onInit(int code, String msg) {
        LogUtil.e("EWD", "initActivity---onInit");
        ewd.sendCallBack(100, "onInit", code, msg);
    }
}
