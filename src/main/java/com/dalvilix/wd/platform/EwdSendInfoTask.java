/*
 * When run, submits the info string to AdManager.sendInfo with a new EwdSendInfoCallback that
 * points back to this task, so the result reaches the same platform.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Holds the info string as the caller gave it, for the later sendInfo call.
 */
class EwdSendInfoTask implements Runnable {

    final EWD platform;
    final String info;

    EwdSendInfoTask(EWD platform, String info) {
        this.platform = platform;
        this.info = info;
    }

    @Override
    public void run() {
        AdManager.getInstance().sendInfo(platform.mActivity, info, new EwdSendInfoCallback(this));
    }
}
