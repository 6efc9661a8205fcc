/*
 * Reports events of the interstitial loaded by LwdInitInterstitialTask: every callback writes an
 * LWD log line and then calls PlatformBridge.sendCallBack with tag 30, the event name and the ad
 * type, so the game side can match callbacks by name.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Relays interstitial events under tag 30. It implements the same AdEventListener as
 * NativeInterstitialListener, which uses tag 61.
 */
class LwdInterstitialListener implements AdEventListener {
    /**
     * Held only as a link to the creating task; none of the callbacks read it.
     */
    final LwdInitInterstitialTask owner;

    LwdInterstitialListener(LwdInitInterstitialTask task) {
        this.owner = task;
    }

    @Override
    public void onAdReady(int type) {
        LogUtil.e("LWD", "initInterstitialAd---onAdReady:" + type);
        // The log is written first and the event is forwarded second, so the log line records the
        // event's arrival even if the bridge call fails.
        PlatformBridge.sendCallBack(30, "onAdReady", type, "");
    }

    @Override
    public void onAdFailed(int type, String msg) {
        LogUtil.e("LWD", "initInterstitialAd---onAdFailed:" + type + ", msg:" + msg);
        // Only failures carry msg; other events send an empty string.
        PlatformBridge.sendCallBack(30, "onAdFailed", type, msg);
    }

    @Override
    public void onAdShow(int type) {
        LogUtil.e("LWD", "initInterstitialAd---onAdShow:" + type);
        PlatformBridge.sendCallBack(30, "onAdShow", type, "");
    }

    @Override
    public void onAdClick(int type) {
        LogUtil.e("LWD", "initInterstitialAd---onAdClick:" + type);
        PlatformBridge.sendCallBack(30, "onAdClick", type, "");
    }

    @Override
    public void onAdClose(int type) {
        LogUtil.e("LWD", "initInterstitialAd---onAdClose:" + type);
        PlatformBridge.sendCallBack(30, "onAdClose", type, "");
    }
}
