/*
 * A Runnable that starts the second interstitial's setup with an app id, a slot id and a size. It
 * attaches no listener; CwdInitInterstitial2OverTask is the task that supplies one.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Reads the activity from Cocos2dxHelper when run, not when built, so the current one is used.
 */
final class CwdInitInterstitial2Task implements Runnable {
    final String appId;
    final int height;
    final String slotId;
    final int width;

    /**
     * The arguments come as slot id, width, height, and run forwards them in that same order even
     * though the fields are declared differently.
     */
    CwdInitInterstitial2Task(String appId, String slotId, int width, int height) {
        this.appId = appId;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().initInterstitialAd2(Cocos2dxHelper.getActivity(), this.appId, this.slotId, this.width, this.height);
    }
}
