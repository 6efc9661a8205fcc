/*
 * Passes every native-interstitial event from AdEventListener to the EWD of the owning
 * InitNativeInterstitialAdTask through sendCallBack tagged 61, where the banner listener uses 60.
 * Each event is logged first with its ad type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

class InitNativeInterstitialAdListener implements AdEventListener {
    /**
     * Held only to reach task.ewd, and one listener is made per task, so the events of one init go
     * to that task's EWD.
     */
    final InitNativeInterstitialAdTask task;

    InitNativeInterstitialAdListener(InitNativeInterstitialAdTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd---onAdReady:" + adType);
        this.task.ewd.sendCallBack(61, "onAdReady", adType, "");
    }

    @Override
    public void onAdFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initNativeInterstitialAd---onAdFailed:" + adType + ", msg:" + errMsg);
        // The error message is passed through only for failures, and the other events send "".
        this.task.ewd.sendCallBack(61, "onAdFailed", adType, errMsg);
    }

    @Override
    public void onAdShow(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd---onAdShow:" + adType);
        this.task.ewd.sendCallBack(61, "onAdShow", adType, "");
    }

    @Override
    public void onAdClick(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd---onAdClick:" + adType);
        this.task.ewd.sendCallBack(61, "onAdClick", adType, "");
    }

    @Override
    public void onAdClose(int adType) {
        LogUtil.e("EWD", "initNativeInterstitialAd---onAdClose:" + adType);
        this.task.ewd.sendCallBack(61, "onAdClose", adType, "");
    }
}
