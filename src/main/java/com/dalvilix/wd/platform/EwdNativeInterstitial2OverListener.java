/*
 * Logs each event with the initNativeInterstitialAd2_Over label under the EWD tag, then relays it
 * through the creating task's ewd with the event name and adType unchanged. For example, a click
 * on adType 3 becomes sendCallBack(62, "onAdClick", 3, "").
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Reports the _Over interstitial's events under code 62, distinct from the 61 used by the first
 * interstitial.
 */
class EwdNativeInterstitial2OverListener implements InterstitialAdCallback {
    /**
     * The creating task, and events reach the game only through its ewd, so the listener reports
     * to whichever EWD that task holds.
     */
    final EwdInitNativeInterstitial2OverTask task;

    EwdNativeInterstitial2OverListener(EwdInitNativeInterstitial2OverTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd2_Over---onAdReady:" + adType);
        this.task.ewd.sendCallBack(62, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initNativeInterstitialAd2_Over---onAdFailed:" + adType + ", msg:" + errMsg);
        // errMsg is forwarded as received; the other events send "".
        this.task.ewd.sendCallBack(62, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd2_Over---onAdShow:" + adType);
        this.task.ewd.sendCallBack(62, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd2_Over---onAdClick:" + adType);
        this.task.ewd.sendCallBack(62, "onAdClick", adType, "");
    }

    /**
     * It uses the same event names as the other interstitial listeners, and only code 62 marks
     * these events as the second native interstitial's.
     */
    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd2_Over---onAdClose:" + adType);
        this.task.ewd.sendCallBack(62, "onAdClose", adType, "");
    }
}
