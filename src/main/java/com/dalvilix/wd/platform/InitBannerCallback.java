/*
 * Receives banner ad state events and forwards each one to the owning task's PlatformActivity
 * through sendCallBack, tagged with the code 20 and the event name. Every handler first writes the
 * event to the error log under the UWD tag. Only onAdFailed passes a message; the other events
 * send an empty string in its place.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

// banner广告事件监听
class InitBannerCallback implements AdStateCallback {
	final InitBannerTask3 parent;
	InitBannerCallback(InitBannerTask3 parent) {
		this.parent = parent;
	}
    @Override
	public void onAdReady(int param) {
		LogUtil.e("UWD", "initBanner---onAdReady:" + param);
		parent.plugin.sendCallBack(20, "onAdReady", param, "");
	}

	@Override
	public void onAdFailed(int param, String msg) {
		LogUtil.e("UWD", "initBanner---onAdFailed:" + param
				+ ", msg:" + msg);
				parent.plugin.sendCallBack(20, "onAdFailed", param, msg);
	}

	@Override
	public void onAdShow(int param) {
		LogUtil.e("UWD", "initBanner---onAdShow:" + param);
		parent.plugin.sendCallBack(20, "onAdShow", param, "");
	}

	@Override
	public void onAdClick(int param) {
		LogUtil.e("UWD", "initBanner---onAdClick:" + param);
		parent.plugin.sendCallBack(20, "onAdClick", param, "");
	}

	@Override
	public void onAdClose(int param) {
		LogUtil.e("UWD", "initBanner---onAdClose:" + param);
		parent.plugin.sendCallBack(20, "onAdClose", param, "");
	}
}
