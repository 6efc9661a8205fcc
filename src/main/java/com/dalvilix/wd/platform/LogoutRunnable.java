package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class LogoutRunnable implements Runnable {

    final EWD platform;

    LogoutRunnable(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run registers a new LogoutCallback2, which answers under code 3000.
        AdManager.getInstance().logout(platform.mActivity, new LogoutCallback2(this));
    }
}
