/*
 * Relays the SDK init result to the game side through PlatformBridge; the class has no state, so
 * one instance can serve any number of calls.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards the init result to JS onInit. Type 100 places code under the "code" key.
 */
final class LwdInitCallback implements InitListener {
    @Override
    public void onInit(int code, String msg) {
        LogUtil.e("LWD", "initActivity---onInit");
        PlatformBridge.sendCallBack(100, "onInit", code, msg);
    }
}
