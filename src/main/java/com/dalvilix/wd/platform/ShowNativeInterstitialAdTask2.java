/*
 * Runnable that, when run, asks the AdManager singleton to show the native interstitial ad with
 * the id given at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示原生插屏广告
class ShowNativeInterstitialAdTask2 implements Runnable {
    final PlatformActivity plugin;
	final int adId;
	ShowNativeInterstitialAdTask2(PlatformActivity plugin,int adId) {
        this.plugin = plugin;
		this.adId = adId;
	}
    @Override
	public void run() {
		AdManager.getInstance().showNativeInterstitialAd(adId);
	}
}
