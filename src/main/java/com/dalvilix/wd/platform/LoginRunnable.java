package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class LoginRunnable implements Runnable {

    final EWD platform;

    LoginRunnable(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run passes a new LoginCallback2, which reports with code 300.
        AdManager.getInstance().login(platform.mActivity, new LoginCallback2(this));
    }
}
