/*
 * Binds event reporting to one native-interstitial adId through
 * AdManager.initNativeInterstitialAd2_Over.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 设置原生插屏广告2的事件回调
class UwdInitNativeInterstitial2OverTask implements Runnable {
    /**
     * UwdNativeInterstitial2OverListener reads this field as parent.plugin to send its events.
     */
    final PlatformActivity plugin;
	final String adId;
	UwdInitNativeInterstitial2OverTask(PlatformActivity plugin,String adId) {
        this.plugin = plugin;
		this.adId = adId;
	}
    @Override
	public void run() {
		// Binds a new listener to adId; its events arrive under code 62, apart from code 61.
		AdManager.getInstance().initNativeInterstitialAd2_Over(adId, new UwdNativeInterstitial2OverListener(this));
	}
}
