package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LoginTask2 implements Runnable {
    LoginTask2() {
    }

    @Override
    public void run() {
        // The result arrives through LoginCallback3, not from this call's return.
        AdManager.getInstance().login(PlatformBridge.activity, new LoginCallback3(this));
    }
}
