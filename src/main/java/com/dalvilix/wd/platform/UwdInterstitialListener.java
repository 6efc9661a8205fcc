/*
 * Logs each interstitial event from the SDK under tag UWD and forwards it through
 * parent.plugin.sendCallBack with a fixed event name. UwdInitInterstitialTask creates a new
 * listener on every run, so each registration reports to its own task's plugin.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * 插屏广告事件监听
 *
 */
class UwdInterstitialListener implements AdEventListener {
    /**
     * All events use code 30, which separates this interstitial from the native ones at 61 and 62.
     */
    final UwdInitInterstitialTask parent;
    /**
     * parent must be non-null, because every event reads parent.plugin.
     */
    UwdInterstitialListener(UwdInitInterstitialTask parent) {
        this.parent = parent;
    }
    @Override
	public void onAdReady(int param) {
		LogUtil.e("UWD", "initInterstitialAd---onAdReady:" + param);
		// Ready, show, click and close send an empty msg, and param is passed on exactly as the
		// SDK gave it.
		parent.plugin.sendCallBack(30, "onAdReady", param, "");
	}

	@Override
	public void onAdFailed(int param, String msg) {
		LogUtil.e("UWD", "initInterstitialAd---onAdFailed:" + param
				+ ", msg:" + msg);
				// Failure forwards the SDK's msg; the other events send an empty string instead.
				parent.plugin.sendCallBack(30, "onAdFailed", param, msg);
	}

	@Override
	public void onAdShow(int param) {
		LogUtil.e("UWD", "initInterstitialAd---onAdShow:" + param);
		parent.plugin.sendCallBack(30, "onAdShow", param, "");
	}

	@Override
	public void onAdClick(int param) {
		LogUtil.e("UWD", "initInterstitialAd---onAdClick:" + param);
		parent.plugin.sendCallBack(30, "onAdClick", param, "");
	}

	@Override
	public void onAdClose(int param) {
		LogUtil.e("UWD", "initInterstitialAd---onAdClose:" + param);
		parent.plugin.sendCallBack(30, "onAdClose", param, "");
	}
}
