/*
 * Shows the full-video ad through AdManager.showFullVideo with an int fixed at construction, and
 * registers no listener of its own.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Posted to the UI thread. Only param reaches AdManager here.
 */
class UwdShowFullVideoTask implements Runnable {

    final PlatformActivity activity;

    final int param;

    UwdShowFullVideoTask(PlatformActivity activity, int param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showFullVideo(param);
    }
}
