/*
 * Receives the SDK's init outcome and relays it unchanged to the game through the static
 * CWD.sendCallBack, after logging it under the CWD tag.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Sends the init result to the game's onInit with type 100, i.e. {"code":code,"msg":msg}.
 */
final class CwdInitCallback implements InitListener {
    @Override
    public void onInit(int code, String msg) {
        LogUtil.e("CWD", "initActivity---onInit");
        CWD.sendCallBack(100, "onInit", code, msg);
    }
}
