package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LoginCallback3 implements AccountCallbacks.LoginCallback {
    final LoginTask2 owner;

    LoginCallback3(LoginTask2 loginTask) {
        this.owner = loginTask;
    }

    @Override
    public void onLogin(int code, String msg) {
        // Every login result, success or failure, is sent under tag 300 with code and message
        // unchanged.
        PlatformBridge.sendCallBack(300, "onLogin", code, msg);
    }
}
