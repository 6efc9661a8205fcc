/*
 * Relays reward-video events for one InitRewardVideoTask: each callback logs the event and then
 * passes its name, the ad type and a message through task.ewd.sendCallBack, so the game side
 * receives one named event per state change.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards reward-video events under code 40, onAdComplete included.
 */
class InitRewardVideoListener implements RewardVideoAdListener {
    final InitRewardVideoTask task;

    /**
     * The task is held only to reach its ewd; InitRewardVideoTask builds a new listener on every
     * run.
     */
    InitRewardVideoListener(InitRewardVideoTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initRewardVideo---onAdReady:" + adType);
        this.task.ewd.sendCallBack(40, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initRewardVideo---onAdFailed:" + adType + ", msg:" + errMsg);
        // errMsg is forwarded as given; every other event sends an empty string in that position.
        this.task.ewd.sendCallBack(40, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initRewardVideo---onAdShow:" + adType);
        this.task.ewd.sendCallBack(40, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initRewardVideo---onAdClick:" + adType);
        this.task.ewd.sendCallBack(40, "onAdClick", adType, "");
    }

    @Override
    public void onAdComplete(int adType) {
        LogUtil.e("EWD", "initRewardVideo---onAdComplete:" + adType);
        // onAdComplete is the one event here that InitBannerListener does not have.
        this.task.ewd.sendCallBack(40, "onAdComplete", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initRewardVideo---onAdClose:" + adType);
        this.task.ewd.sendCallBack(40, "onAdClose", adType, "");
    }
}
