package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示原生插屏广告2
class UwdShowNativeInterstitial2Task implements Runnable {
    final PlatformActivity plugin;
    final String posId;
	final int adId;
	UwdShowNativeInterstitial2Task(PlatformActivity plugin,String posId,int adId) {
        this.plugin = plugin;
	    this.posId = posId;
		this.adId = adId;
	}
    @Override
	public void run() {
		// Unlike the first native interstitial, showing here needs posId as well as adId.
		AdManager.getInstance().showNativeInterstitialAd2(posId,adId);
	}
}
