package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化插屏广告
class UwdInitInterstitialTask implements Runnable {
    final PlatformActivity plugin;
    final String appId;
	final String posId;
    final int width;
	final int height;
	UwdInitInterstitialTask(PlatformActivity plugin,String appId,String posId,int width,int height) {
        this.plugin = plugin;
        this.appId = appId;
		this.posId = posId;
        this.width = width;
		this.height = height;
	}
    @Override
	public void run() {
		// A fresh UwdInterstitialListener per run() reports under code 30; width and height are
		// forwarded unchecked.
		AdManager.getInstance().initInterstitialAd(plugin.mActivity, appId,posId,width,height, new UwdInterstitialListener(this));
	}
}
