package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LogoutCallback2 implements AccountCallbacks.LogoutListener {

    final LogoutRunnable runnable;

    LogoutCallback2(LogoutRunnable controller) {
        this.runnable = controller;
    }

    @Override
    public void onLogout(int i, String s) {
        // Logout uses code 3000, distinct from login's 300. i and s pass through unchanged.
        runnable.platform.sendCallBack(3000,
                "onLogout", i, s);
    }

}
