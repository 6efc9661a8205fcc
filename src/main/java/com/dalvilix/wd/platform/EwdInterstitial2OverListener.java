/*
 * Logs each event with the initInterstitialAd2_Over label under the EWD tag, then relays it
 * through the creating task's ewd with the same event name and adType. Only onAdFailed carries
 * text, so a close for adType 2 becomes sendCallBack(31, "onAdClose", 2, "").
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Reports the _Over interstitial's events under code 31, apart from the 30 of the first interstitial.
 */
class EwdInterstitial2OverListener implements InterstitialAdCallback {
    /**
     * The creating task, and the listener reaches EWD only through its ewd field, so events go to
     * the EWD that task was built with.
     */
    final EwdInitInterstitial2OverTask task;

    EwdInterstitial2OverListener(EwdInitInterstitial2OverTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initInterstitialAd2_Over---onAdReady:" + adType);
        this.task.ewd.sendCallBack(31, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initInterstitialAd2_Over---onAdFailed:" + adType + ", msg:" + errMsg);
        this.task.ewd.sendCallBack(31, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initInterstitialAd2_Over---onAdShow:" + adType);
        this.task.ewd.sendCallBack(31, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initInterstitialAd2_Over---onAdClick:" + adType);
        this.task.ewd.sendCallBack(31, "onAdClick", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initInterstitialAd2_Over---onAdClose:" + adType);
        this.task.ewd.sendCallBack(31, "onAdClose", adType, "");
    }
}
