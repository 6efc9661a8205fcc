package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Runs on the UI thread with the int parsed in PlatformBridge.showFullVideo.
 */
final class ShowFullVideoTask2 implements Runnable {
    final int param;

    ShowFullVideoTask2(int param) {
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showFullVideo(param);
    }
}
