/*
 * Forwards events of the native interstitial set up by LwdInitNativeInterstitial2OverTask: each
 * method logs under LWD, naming the init path, and then calls PlatformBridge.sendCallBack with tag
 * 62, the event name and the type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Same event set as NativeInterstitialListener but sent under tag 62, so the receiver can tell
 * which init path produced an event. The log prefix differs the same way.
 */
class LwdNativeInterstitial2OverListener implements InterstitialAdCallback {
    /**
     * Kept only as a link to the creating task; none of the methods read it.
     */
    final LwdInitNativeInterstitial2OverTask owner;

    LwdNativeInterstitial2OverListener(LwdInitNativeInterstitial2OverTask task) {
        this.owner = task;
    }

    @Override
    public void onAdReady(int type) {
        LogUtil.e("LWD", "initNativeInterstitialAd2_Over---onAdReady:" + type);
        // Events other than failures send an empty string, so the receiver always gets a call of
        // the same four-argument shape.
        PlatformBridge.sendCallBack(62, "onAdReady", type, "");
    }

    @Override
    public void onAdFailed(int type, String msg) {
        LogUtil.e("LWD", "initNativeInterstitialAd2_Over---onAdFailed:" + type + ", msg:" + msg);
        // msg is passed through as given; the other events always send an empty string.
        PlatformBridge.sendCallBack(62, "onAdFailed", type, msg);
    }

    @Override
    public void onAdShow(int type) {
        LogUtil.e("LWD", "initNativeInterstitialAd2_Over---onAdShow:" + type);
        PlatformBridge.sendCallBack(62, "onAdShow", type, "");
    }

    @Override
    public void onAdClick(int type) {
        LogUtil.e("LWD", "initNativeInterstitialAd2_Over---onAdClick:" + type);
        PlatformBridge.sendCallBack(62, "onAdClick", type, "");
    }

    @Override
    public void onAdClose(int type) {
        LogUtil.e("LWD", "initNativeInterstitialAd2_Over---onAdClose:" + type);
        // This listener reports no onAdComplete, unlike the full-video one.
        PlatformBridge.sendCallBack(62, "onAdClose", type, "");
    }
}
