/*
 * A Runnable that starts an SDK login for the EWD instance's activity, and the result is relayed
 * back through that same EWD.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdLoginTask implements Runnable {

    final EWD platform;

    EwdLoginTask(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run passes a new EwdLoginCallback, which reports with code 300.
        AdManager.getInstance().login(platform.mActivity, new EwdLoginCallback(this));
    }
}
