/*
 * Logs each event of the second interstitial under tag UWD and relays it through the owning task's
 * activity with a fixed event name. UwdInitInterstitial2OverTask.run makes a new instance on every
 * call, so the events of each registration go to that task's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Every event goes out as type 31. sendCallBack formats it as {"type":31,"param":param,"msg":...}.
 */
class UwdInterstitial2OverListener implements InterstitialAdCallback {

    /**
     * Only parent.activity is read, to reach sendCallBack.
     */
    final UwdInitInterstitial2OverTask parent;

    UwdInterstitial2OverListener(UwdInitInterstitial2OverTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("UWD", "initInterstitialAd2_Over---onAdReady:" + param);
        // param is the SDK's int, passed through unchanged; the log line and the message carry the
        // same value.
        parent.activity.sendCallBack(31, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("UWD", "initInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
        // Only failures carry text. The other events send an empty msg.
        parent.activity.sendCallBack(31, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("UWD", "initInterstitialAd2_Over---onAdShow:" + param);
        parent.activity.sendCallBack(31, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("UWD", "initInterstitialAd2_Over---onAdClick:" + param);
        parent.activity.sendCallBack(31, "onAdClick", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("UWD", "initInterstitialAd2_Over---onAdClose:" + param);
        parent.activity.sendCallBack(31, "onAdClose", param, "");
    }
}
