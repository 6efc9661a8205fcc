/*
 * Receives banner ad events for one InitBannerTask, logs each one, and forwards it through that
 * task's ewd.sendCallBack, with the event name as a string and the ad type as the int.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards banner events under code 20; only onAdFailed carries a message.
 */
class InitBannerListener implements AdStateCallback {
    final InitBannerTask task;

    /**
     * Keeps the task only to reach its ewd; the listener holds no state of its own.
     */
    InitBannerListener(InitBannerTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initBanner---onAdReady:" + adType);
        // Events other than failures pass an empty string as the message, so every call has the
        // same four-argument shape.
        this.task.ewd.sendCallBack(20, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initBanner---onAdFailed:" + adType + ", msg:" + errMsg);
        this.task.ewd.sendCallBack(20, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initBanner---onAdShow:" + adType);
        this.task.ewd.sendCallBack(20, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initBanner---onAdClick:" + adType);
        this.task.ewd.sendCallBack(20, "onAdClick", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initBanner---onAdClose:" + adType);
        this.task.ewd.sendCallBack(20, "onAdClose", adType, "");
    }
}
