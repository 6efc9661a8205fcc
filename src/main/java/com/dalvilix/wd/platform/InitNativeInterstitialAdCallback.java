/*
 * Listens for native interstitial ad events and relays each one to the PlatformActivity held by
 * the task that created it. It calls sendCallBack with the code 61, the event name and the ad
 * parameter. Each handler logs the event at error level under UWD before forwarding. Only
 * onAdFailed carries the failure message; the other events pass an empty string instead.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * 原生插屏广告事件监听
 *
 */
class InitNativeInterstitialAdCallback implements AdEventListener {
    final InitNativeInterstitialAdTask3 parent;
    InitNativeInterstitialAdCallback(InitNativeInterstitialAdTask3 parent) {
        this.parent = parent;
    }
    @Override
	public void onAdReady(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd---onAdReady:" + param);
		parent.plugin.sendCallBack(61, "onAdReady", param, "");
	}

	@Override
	public void onAdFailed(int param, String msg) {
		LogUtil.e("UWD", "initNativeInterstitialAd---onAdFailed:" + param
				+ ", msg:" + msg);
				parent.plugin.sendCallBack(61, "onAdFailed", param, msg);
	}

	@Override
	public void onAdShow(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd---onAdShow:" + param);
		parent.plugin.sendCallBack(61, "onAdShow", param, "");
	}

	@Override
	public void onAdClick(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd---onAdClick:" + param);
		parent.plugin.sendCallBack(61, "onAdClick", param, "");
	}

	@Override
	public void onAdClose(int param) {
		LogUtil.e("UWD", "initNativeInterstitialAd---onAdClose:" + param);
		parent.plugin.sendCallBack(61, "onAdClose", param, "");
	}
}
