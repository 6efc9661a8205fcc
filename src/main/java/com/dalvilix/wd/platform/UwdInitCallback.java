/*
 * An init listener bound to one PlatformActivity: each onInit from the SDK is logged under tag UWD
 * and passed on with code and msg untouched.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Sends the init result as onInit with type 100, i.e. {"code":code,"msg":msg}.
 */
class UwdInitCallback implements InitListener {

    final PlatformActivity activity;

    UwdInitCallback(PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code, String msg) {
        LogUtil.e("UWD", "initActivity---onInit");
        activity.sendCallBack(100, "onInit", code, msg);
    }
}
