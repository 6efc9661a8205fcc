package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LogoutCallback3 implements AccountCallbacks.LogoutListener {
    final LogoutTask2 owner;

    LogoutCallback3(LogoutTask2 logoutTask) {
        this.owner = logoutTask;
    }

    @Override
    public void onLogout(int code, String msg) {
        // Logout results use tag 3000, distinct from the 300 used for login.
        PlatformBridge.sendCallBack(3000, "onLogout", code, msg);
    }
}
