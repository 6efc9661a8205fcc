/*
 * Captures the setup values for the second native interstitial and, when run, passes them with
 * plugin.mActivity to AdManager.initNativeInterstitialAd2.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化原生插屏广告2
class UwdInitNativeInterstitial2Task implements Runnable {
    final PlatformActivity plugin;
    final String adId;
	final String openId;
    final int param;
	final int limit;
	/**
	 * Values are stored as given; nothing is validated before run().
	 */
	UwdInitNativeInterstitial2Task(PlatformActivity plugin,String adId,String openId,int param,int limit) {
        this.plugin = plugin;
        this.adId = adId;
		this.openId = openId;
        this.param = param;
		this.limit = limit;
	}
    @Override
	public void run() {
		// No listener is passed here; UwdInitNativeInterstitial2OverTask attaches one for the adId.
		AdManager.getInstance().initNativeInterstitialAd2(plugin.mActivity, adId,openId,param,limit);
	}
}
