/*
 * Receives native-banner state events and passes each one on to the EWD held by the owning
 * InitNativeBannerTask, through sendCallBack tagged with 60 and the event name. Each event is also
 * logged at error level with its ad type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

class InitNativeBannerListener implements AdStateCallback {
    /**
     * The task is kept only to reach its ewd, so all callbacks from one init go to that task's EWD
     * instance.
     */
    final InitNativeBannerTask task;

    InitNativeBannerListener(InitNativeBannerTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initNativeBanner---onAdReady:" + adType);
        this.task.ewd.sendCallBack(60, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initNativeBanner---onAdFailed:" + adType + ", msg:" + errMsg);
        // Only the failure path forwards a message, and the other events send an empty string.
        this.task.ewd.sendCallBack(60, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initNativeBanner---onAdShow:" + adType);
        this.task.ewd.sendCallBack(60, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initNativeBanner---onAdClick:" + adType);
        this.task.ewd.sendCallBack(60, "onAdClick", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initNativeBanner---onAdClose:" + adType);
        this.task.ewd.sendCallBack(60, "onAdClose", adType, "");
    }
}
