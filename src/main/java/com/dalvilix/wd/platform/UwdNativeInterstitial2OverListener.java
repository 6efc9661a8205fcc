/*
 * Logs each event of the second native interstitial under tag UWD and forwards it through
 * parent.plugin.sendCallBack with a fixed event name. UwdInitNativeInterstitial2OverTask makes a
 * new listener on every run and binds it to that task's adId.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * 原生插屏广告2事件监听
 *
 */
class UwdNativeInterstitial2OverListener implements InterstitialAdCallback {
    /**
     * All events here report code 62, which keeps them apart from the first native interstitial at
     * 61.
     */
    final UwdInitNativeInterstitial2OverTask parent;
    /**
     * parent must not be null, because every event reads parent.plugin.
     */
    UwdNativeInterstitial2OverListener(UwdInitNativeInterstitial2OverTask parent) {
        this.parent = parent;
    }
    @Override
	public void onAdReady(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd2_Over---onAdReady:" + param);
		// Ready, show, click and close carry no message, so an empty string is sent.
		parent.plugin.sendCallBack(62, "onAdReady", param, "");
	}

	@Override
	public void onAdFailed(int param, String msg) {
		LogUtil.e("UWD", "initNativeInterstitialAd2_Over---onAdFailed:" + param
				+ ", msg:" + msg);
				// Failure forwards the SDK's msg under the same code.
				parent.plugin.sendCallBack(62, "onAdFailed", param, msg);
	}

	@Override
	public void onAdShow(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd2_Over---onAdShow:" + param);
		// param is the SDK's int, sent as given; the log line and the message show the same value.
		parent.plugin.sendCallBack(62, "onAdShow", param, "");
	}

	@Override
	public void onAdClick(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd2_Over---onAdClick:" + param);
		parent.plugin.sendCallBack(62, "onAdClick", param, "");
	}

	@Override
	public void onAdClose(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd2_Over---onAdClose:" + param);
		parent.plugin.sendCallBack(62, "onAdClose", param, "");
	}
}
