/*
 * Shows the interstitial through AdManager.showInterstitialAd with an int captured at
 * construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示插屏广告
class UwdShowInterstitialTask implements Runnable {
    final PlatformActivity plugin;
	/**
	 * This adId is an int, unlike the String adId of the init and second-interstitial tasks.
	 */
	final int adId;
	UwdShowInterstitialTask(PlatformActivity plugin,int adId) {
        this.plugin = plugin;
		this.adId = adId;
	}
    @Override
	public void run() {
		// adId is forwarded unchanged; no listener is registered by this task.
		AdManager.getInstance().showInterstitialAd(adId);
	}
}
