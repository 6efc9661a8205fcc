/*
 * Relays each event of a spec ad set up by SpecAdInitRunnable back to the platform. Every callback
 * logs the category, then calls sendCallBack with code 70, the event name, the category and a
 * message. The receiver can only tell the five events apart by the name string.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;

class SpecAdInitListener implements SpecAdCallback {

    /**
     * Used only to reach the platform through runnable.platform, so the listener keeps the
     * runnable reachable while the ad holds this callback.
     */
    final SpecAdInitRunnable runnable;

    SpecAdInitListener(SpecAdInitRunnable controller) {
        this.runnable = controller;
    }

    @Override
    public void onAdReady(int category) {
        LogUtil.e("EWD", "initSpecAd---onAdReady:" + category);
        runnable.platform.sendCallBack(70,
                "onAdReady", category, "");
    }

    @Override
    public void onAdFailed(int category, String msg) {
        LogUtil.e("EWD", "initSpecAd---onAdFailed:" + category + ", msg:" + msg);
        // This is the only callback that forwards a real message; the other four pass an empty
        // string.
        runnable.platform.sendCallBack(70,
                "onAdFailed", category, msg);
    }

    @Override
    public void onAdShow(int category) {
        LogUtil.e("EWD", "initSpecAd---onAdShow:" + category);
        runnable.platform.sendCallBack(70,
                "onAdShow", category, "");
    }

    @Override
    public void onAdClick(int category) {
        LogUtil.e("EWD", "initSpecAd---onAdClick:" + category);
        runnable.platform.sendCallBack(70,
                "onAdClick", category, "");
    }

    @Override
    public void onAdClose(int category) {
        LogUtil.e("EWD", "initSpecAd---onAdClose:" + category);
        runnable.platform.sendCallBack(70,
                "onAdClose", category, "");
    }
}
