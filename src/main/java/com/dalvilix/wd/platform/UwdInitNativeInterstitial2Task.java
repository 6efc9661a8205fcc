package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化原生插屏广告2
class UwdInitNativeInterstitial2Task implements Runnable {
    final PlatformActivity plugin;
    final String appId;
	final String posId;
    final int width;
	final int height;
	UwdInitNativeInterstitial2Task(PlatformActivity plugin,String appId,String posId,int width,int height) {
        this.plugin = plugin;
        this.appId = appId;
		this.posId = posId;
        this.width = width;
		this.height = height;
	}
    @Override
	public void run() {
		// No listener is passed here; UwdInitNativeInterstitial2OverTask attaches one for a posId.
		AdManager.getInstance().initNativeInterstitialAd2(plugin.mActivity, appId,posId,width,height);
	}
}
