/*
 * Shows the second native interstitial through AdManager.showNativeInterstitialAd2 with the ad id
 * and int fixed at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示原生插屏广告2
class UwdShowNativeInterstitial2Task implements Runnable {
    final PlatformActivity plugin;
    final String adId;
	/**
	 * Passed unchanged to AdManager; nothing checks its range here.
	 */
	final int param;
	UwdShowNativeInterstitial2Task(PlatformActivity plugin,String adId,int param) {
        this.plugin = plugin;
	    this.adId = adId;
		this.param = param;
	}
    @Override
	public void run() {
		// Unlike the first native interstitial, showing here needs adId as well as param.
		AdManager.getInstance().showNativeInterstitialAd2(adId,param);
	}
}
