/*
 * Each full-video event is logged under the EWD tag with an initFullVideo label and then relayed
 * through the EWD reached from the task that created this listener. Events go from task to
 * listener to task.ewd.sendCallBack, so an onAdShow for type 1 becomes sendCallBack(50,
 * "onAdShow", 1, "") on whichever EWD the task was built with.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards every full-video event to the script under code 50. The other listeners use 60, 61, 62
 * and 200.
 */
class EwdFullVideoListener implements FullVideoAdListener {
    /**
     * The creating task, and the listener reaches EWD only through its ewd field.
     */
    final EwdInitFullVideoTask task;

    EwdFullVideoListener(EwdInitFullVideoTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initFullVideo---onAdReady:" + adType);
        this.task.ewd.sendCallBack(50, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initFullVideo---onAdFailed:" + adType + ", msg:" + errMsg);
        // Only failures carry a message; every other event sends an empty string.
        this.task.ewd.sendCallBack(50, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initFullVideo---onAdShow:" + adType);
        this.task.ewd.sendCallBack(50, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initFullVideo---onAdClick:" + adType);
        this.task.ewd.sendCallBack(50, "onAdClick", adType, "");
    }

    @Override
    public void onAdComplete(int adType) {
        LogUtil.e("EWD", "initFullVideo---onAdComplete:" + adType);
        // onAdComplete exists only for full video, not for the banner or interstitial listeners.
        this.task.ewd.sendCallBack(50, "onAdComplete", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initFullVideo---onAdClose:" + adType);
        // Its event name matches the interstitial listeners', so only code 50 marks it as full
        // video.
        this.task.ewd.sendCallBack(50, "onAdClose", adType, "");
    }
}
