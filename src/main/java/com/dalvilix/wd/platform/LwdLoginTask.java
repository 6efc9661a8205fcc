/*
 * Starts a login through AdManager, using the bridge's activity at run time, and takes no
 * arguments of its own.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdLoginTask implements Runnable {
    LwdLoginTask() {
    }

    @Override
    public void run() {
        // The result arrives through LwdLoginCallback, not from this call's return.
        AdManager.getInstance().login(PlatformBridge.activity, new LwdLoginCallback(this));
    }
}
