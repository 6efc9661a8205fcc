package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LogoutTask2 implements Runnable {
    LogoutTask2() {
    }

    @Override
    public void run() {
        // The result arrives through LogoutCallback3, which reports it under tag 3000.
        AdManager.getInstance().logout(PlatformBridge.activity, new LogoutCallback3(this));
    }
}
