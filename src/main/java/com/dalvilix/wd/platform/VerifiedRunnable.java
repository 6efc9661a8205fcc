package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class VerifiedRunnable implements Runnable {

    final EWD platform;

    VerifiedRunnable(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run registers a new VerifiedCallback2, which reports with code 400.
        AdManager.getInstance().verified(platform.mActivity, new VerifiedCallback2(this));
    }
}
