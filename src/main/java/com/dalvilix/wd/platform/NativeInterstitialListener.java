/*
 * Each AdEventListener callback writes an error-level log under "LWD" prefixed with
 * initNativeInterstitialAd. It then calls PlatformBridge.sendCallBack with the callback's own name
 * as the event string, so the receiving side tells events apart by that name together with the
 * tag.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Forwards each native interstitial event from AdEventListener to PlatformBridge under tag 61.
 * That keeps these events apart from the tag 62 used by NativeInterstitialListener's counterpart,
 * LwdNativeInterstitial2OverListener.
 */
class NativeInterstitialListener implements AdEventListener {

    final InitNativeInterstitialAdTask2 owner;

    NativeInterstitialListener(InitNativeInterstitialAdTask2 initNativeInterstitialAdTask2) {
        this.owner = initNativeInterstitialAdTask2;
    }

    @Override
    public void onAdReady(int type2) {
        LogUtil.e("LWD", "initNativeInterstitialAd---onAdReady:" + type2);
        // The events other than failure send an empty string as the message, not null.
        PlatformBridge.sendCallBack(61, "onAdReady", type2, "");
    }

    @Override
    public void onAdFailed(int type2, String msg) {
        LogUtil.e("LWD", "initNativeInterstitialAd---onAdFailed:" + type2 + ", msg:" + msg);
        // onAdFailed is the only event that forwards a message; msg goes through unchanged, and a
        // null msg shows as "null" in the log line.
        PlatformBridge.sendCallBack(61, "onAdFailed", type2, msg);
    }

    @Override
    public void onAdShow(int type2) {
        LogUtil.e("LWD", "initNativeInterstitialAd---onAdShow:" + type2);
        PlatformBridge.sendCallBack(61, "onAdShow", type2, "");
    }

    @Override
    public void onAdClick(int type2) {
        LogUtil.e("LWD", "initNativeInterstitialAd---onAdClick:" + type2);
        PlatformBridge.sendCallBack(61, "onAdClick", type2, "");
    }

    @Override
    public void onAdClose(int type2) {
        LogUtil.e("LWD", "initNativeInterstitialAd---onAdClose:" + type2);
        PlatformBridge.sendCallBack(61, "onAdClose", type2, "");
    }
}
