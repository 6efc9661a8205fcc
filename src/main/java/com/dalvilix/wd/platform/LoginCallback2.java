package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LoginCallback2 implements AccountCallbacks.LoginCallback {

    final LoginRunnable runnable;

    LoginCallback2(LoginRunnable controller) {
        this.runnable = controller;
    }

    @Override
    public void onLogin(int i, String s) {
        // Passes i and s through unchanged; nothing is interpreted here.
        runnable.platform.sendCallBack(300,
                "onLogin", i, s);
    }
}
