/*
 * Each interstitial event is logged with the initInterstitialAd2_Over label and then relayed to
 * the game with the same event name and category. For example, an onAdShow for category 2 reaches
 * CWD.sendCallBack as (31, "onAdShow", 2, "").
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Relays interstitial events with code 31 through the static CWD.sendCallBack. It logs under the
 * "CWD" tag rather than "EWD".
 */
class CwdInterstitial2OverListener implements InterstitialAdCallback {

    final CwdInitInterstitial2OverTask controller;

    CwdInterstitial2OverListener(CwdInitInterstitial2OverTask controller) {
        this.controller = controller;
    }

    @Override
    public void onAdReady(int category) {
        // The log tag stays the same for every event, and the label shows which setup path
        // produced the event.
        LogUtil.e("CWD", "initInterstitialAd2_Over---onAdReady:" + category);
        CWD.sendCallBack(31,
                "onAdReady", category, "");
    }

    @Override
    public void onAdFailed(int category, String msg) {
        // Only onAdFailed passes a message on; the other events send an empty string.
        LogUtil.e("CWD", "initInterstitialAd2_Over---onAdFailed:" + category + ", msg:" + msg);
        CWD.sendCallBack(31,
                "onAdFailed", category, msg);
    }

    @Override
    public void onAdShow(int category) {
        LogUtil.e("CWD", "initInterstitialAd2_Over---onAdShow:" + category);
        CWD.sendCallBack(31,
                "onAdShow", category, "");
    }

    @Override
    public void onAdClick(int category) {
        LogUtil.e("CWD", "initInterstitialAd2_Over---onAdClick:" + category);
        CWD.sendCallBack(31,
                "onAdClick", category, "");
    }

    /**
     * This sends the same close event name as the type-30 CwdAdListener, so only the code tells
     * the two interstitials apart.
     */
    @Override
    public void onAdClose(int category) {
        LogUtil.e("CWD", "initInterstitialAd2_Over---onAdClose:" + category);
        CWD.sendCallBack(31,
                "onAdClose", category, "");
    }
}
