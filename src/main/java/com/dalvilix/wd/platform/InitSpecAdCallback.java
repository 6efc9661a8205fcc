/*
 * Forwards SpecAd lifecycle events to the PlatformActivity of the InitSpecAdTask2 that created it,
 * via sendCallBack with the code 70, the event name and the parameter. Each handler logs the event
 * under the UWD tag before forwarding. onAdFailed also passes the failure message, while the other
 * handlers send an empty string.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;

/**
 * SpecAd广告事件监听
 *
 */
class InitSpecAdCallback implements SpecAdCallback {
    final InitSpecAdTask2 parent;
    InitSpecAdCallback(InitSpecAdTask2 parent) {
        this.parent = parent;
    }
    @Override
	public void onAdReady(int param) {
		LogUtil.e("UWD", "initSpecAd---onAdReady:" + param);
		parent.plugin.sendCallBack(70, "onAdReady", param, "");
	}

	@Override
	public void onAdFailed(int param, String msg) {
		LogUtil.e("UWD", "initSpecAd---onAdFailed:" + param
				+ ", msg:" + msg);
				parent.plugin.sendCallBack(70, "onAdFailed", param, msg);
	}

	@Override
	public void onAdShow(int param) {
		LogUtil.e("UWD", "initSpecAd---onAdShow:" + param);
		parent.plugin.sendCallBack(70, "onAdShow", param, "");
	}

	@Override
	public void onAdClick(int param) {
		LogUtil.e("UWD", "initSpecAd---onAdClick:" + param);
		parent.plugin.sendCallBack(70, "onAdClick", param, "");
	}

	@Override
	public void onAdClose(int param) {
		LogUtil.e("UWD", "initSpecAd---onAdClose:" + param);
		parent.plugin.sendCallBack(70, "onAdClose", param, "");
	}
}
