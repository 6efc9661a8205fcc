/*
 * A Runnable that starts an SDK logout with the EWD instance's activity, and the result is relayed
 * back through that same EWD.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdLogoutTask implements Runnable {

    final EWD platform;

    EwdLogoutTask(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Each run registers a new EwdLogoutCallback, which answers under code 3000.
        AdManager.getInstance().logout(platform.mActivity, new EwdLogoutCallback(this));
    }
}
