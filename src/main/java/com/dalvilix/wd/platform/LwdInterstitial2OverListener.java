/*
 * Relays events from the second-path interstitial set up by LwdInitInterstitial2OverTask: each
 * callback logs with the LWD tag and then forwards the event name and channel to
 * PlatformBridge.sendCallBack under code 31, one above the 30 that LwdInterstitialListener uses.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Type 31 falls to the default branch of sendCallBack, giving
 * {"type":31,"param":channel,"msg":...}. JS function names are shared with other ad kinds, so the
 * type field tells them apart.
 */
class LwdInterstitial2OverListener implements InterstitialAdCallback {
    /**
     * Stored only to tie the listener to the task that created it; no method here reads it.
     */
    final LwdInitInterstitial2OverTask task;

    LwdInterstitial2OverListener(LwdInitInterstitial2OverTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int channel) {
        LogUtil.e("LWD", "initInterstitialAd2_Over---onAdReady:" + channel);
        // Events other than onAdFailed send an empty string, so these events never put null in the
        // message slot.
        PlatformBridge.sendCallBack(31, "onAdReady", channel, "");
    }

    @Override
    public void onAdFailed(int channel, String error) {
        LogUtil.e("LWD", "initInterstitialAd2_Over---onAdFailed:" + channel + ", msg:" + error);
        // Only the failure event carries text. The error string is escaped inside sendCallBack.
        PlatformBridge.sendCallBack(31, "onAdFailed", channel, error);
    }

    @Override
    public void onAdShow(int channel) {
        LogUtil.e("LWD", "initInterstitialAd2_Over---onAdShow:" + channel);
        PlatformBridge.sendCallBack(31, "onAdShow", channel, "");
    }

    @Override
    public void onAdClick(int channel) {
        LogUtil.e("LWD", "initInterstitialAd2_Over---onAdClick:" + channel);
        PlatformBridge.sendCallBack(31, "onAdClick", channel, "");
    }

    @Override
    public void onAdClose(int channel) {
        LogUtil.e("LWD", "initInterstitialAd2_Over---onAdClose:" + channel);
        PlatformBridge.sendCallBack(31, "onAdClose", channel, "");
    }
}
