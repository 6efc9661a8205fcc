/*
 * Runnable posted by PlatformBridge.showRewardVideo; on the UI thread it passes the parsed index
 * to AdManager.showRewardVideo.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowRewardVideoTask2 implements Runnable {
    final int param;

    ShowRewardVideoTask2(int param) {
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardVideo(param);
    }
}
