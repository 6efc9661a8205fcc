/*
 * Defers a full-video show request until run; ewd is stored, but the call uses only adType and not
 * ewd's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Runnable that asks AdManager to show the full video of the given adType.
 */
class EwdShowFullVideoTask implements Runnable {
    final int adType;
    final EWD ewd;

    EwdShowFullVideoTask(EWD ewd, int adType) {
        this.ewd = ewd;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().showFullVideo(this.adType);
    }
}
