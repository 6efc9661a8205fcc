package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds the info string as the caller gave it, for the later sendInfo call.
 */
class SendInfoRunnable implements Runnable {

    final EWD platform;
    final String info;

    SendInfoRunnable(EWD platform, String info) {
        this.platform = platform;
        this.info = info;
    }

    @Override
    public void run() {
        AdManager.getInstance().sendInfo(platform.mActivity, info, new SendInfoCallback(this));
    }
}
