/*
 * Starts a logout through AdManager with PlatformBridge's activity as it stands at run time; the
 * task carries no state.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdLogoutTask implements Runnable {
    LwdLogoutTask() {
    }

    @Override
    public void run() {
        // The result arrives through LwdLogoutCallback, which reports it under tag 3000.
        AdManager.getInstance().logout(PlatformBridge.activity, new LwdLogoutCallback(this));
    }
}
