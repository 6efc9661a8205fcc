/*
 * Deferred reward video setup: run passes the app id, slot id, width and height to
 * AdManager.initRewardVideo with a new CwdRewardVideoListener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class InitRewardVideoTask3 implements Runnable {
    final String appId;
    final String slotId;
    final int width;
    final int height;

    InitRewardVideoTask3(String appId2, String slotId2, int width2, int height2) {
        this.appId = appId2;
        this.slotId = slotId2;
        this.width = width2;
        this.height = height2;
    }

    @Override
    public void run() {
        // Unlike the banner and spec ad tasks, the activity comes from
        // Cocos2dxHelper.getActivity() at run time, not from PlatformBridge.activity.
        AdManager.getInstance().initRewardVideo(Cocos2dxHelper.getActivity(), this.appId, this.slotId, this.width, this.height, new CwdRewardVideoListener(this));
    }
}
