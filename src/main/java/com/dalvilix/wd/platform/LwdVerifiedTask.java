/*
 * Starts account verification through AdManager.verified for PlatformBridge.activity, and creates
 * a new LwdVerifiedCallback on each run.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdVerifiedTask implements Runnable {
    LwdVerifiedTask() {
    }

    @Override
    public void run() {
        // The outcome arrives through LwdVerifiedCallback as tag 400 with event name onVerified.
        AdManager.getInstance().verified(PlatformBridge.activity, new LwdVerifiedCallback(this));
    }
}
