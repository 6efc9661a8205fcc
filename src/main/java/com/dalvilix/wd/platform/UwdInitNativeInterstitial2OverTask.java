package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 设置原生插屏广告2的事件回调
class UwdInitNativeInterstitial2OverTask implements Runnable {
    final PlatformActivity plugin;
	final String posId;
	UwdInitNativeInterstitial2OverTask(PlatformActivity plugin,String posId) {
        this.plugin = plugin;
		this.posId = posId;
	}
    @Override
	public void run() {
		// Binds a new listener to posId; its events arrive under code 62, apart from code 61.
		AdManager.getInstance().initNativeInterstitialAd2_Over(posId, new UwdNativeInterstitial2OverListener(this));
	}
}
