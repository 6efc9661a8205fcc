/*
 * Runnable that asks the AdManager singleton to initialise a native interstitial ad for the
 * plugin's activity with the stored app id, position id, width and height. It wires in an
 * InitNativeInterstitialAdCallback so the ad's events reach the plugin.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化原生插屏广告
class InitNativeInterstitialAdTask3 implements Runnable {
    final PlatformActivity plugin;
    final String appId;
	final String posId;
    final int width;
	final int height;
	InitNativeInterstitialAdTask3(PlatformActivity plugin,String appId,String posId,int width,int height) {
        this.plugin = plugin;
        this.appId = appId;
		this.posId = posId;
        this.width = width;
		this.height = height;
	}
    @Override
	public void run() {
		AdManager.getInstance().initNativeInterstitialAd(plugin.mActivity, appId,posId,width,height, new InitNativeInterstitialAdCallback(this));
	}
}
