/*
 * Starts a verification request through AdManager when run; the outcome comes back through
 * EwdVerifiedCallback, not as a return value.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdVerifiedTask implements Runnable {

    final EWD platform;

    EwdVerifiedTask(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run registers a new EwdVerifiedCallback, which reports with code 400.
        AdManager.getInstance().verified(platform.mActivity, new EwdVerifiedCallback(this));
    }
}
