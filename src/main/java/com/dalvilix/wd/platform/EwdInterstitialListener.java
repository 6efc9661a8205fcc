/*
 * Logs every interstitial event with the initInterstitialAd label under the EWD tag and relays it
 * through the creating task's ewd, keeping the SDK's event name and adType. A failure with adType
 * 1 and text msg becomes sendCallBack(30, "onAdFailed", 1, msg).
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards interstitial events under code 30; only onAdFailed carries a message.
 */
class EwdInterstitialListener implements AdEventListener {
    /**
     * The source of the EWD instance that receives events, set once by the constructor.
     */
    final EwdInitInterstitialTask task;

    EwdInterstitialListener(EwdInitInterstitialTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initInterstitialAd---onAdReady:" + adType);
        this.task.ewd.sendCallBack(30, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initInterstitialAd---onAdFailed:" + adType + ", msg:" + errMsg);
        this.task.ewd.sendCallBack(30, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initInterstitialAd---onAdShow:" + adType);
        this.task.ewd.sendCallBack(30, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initInterstitialAd---onAdClick:" + adType);
        this.task.ewd.sendCallBack(30, "onAdClick", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initInterstitialAd---onAdClose:" + adType);
        this.task.ewd.sendCallBack(30, "onAdClose", adType, "");
    }
}
