/*
 * Initializes the interstitial through AdManager.initInterstitialAd with the captured ids, numbers
 * and a listener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化插屏广告
class UwdInitInterstitialTask implements Runnable {
    /**
     * UwdInterstitialListener reads this field as parent.plugin to send each event, so it must
     * stay non-null.
     */
    final PlatformActivity plugin;
    final String adId;
	final String openId;
    final int param;
	final int limit;
	UwdInitInterstitialTask(PlatformActivity plugin,String adId,String openId,int param,int limit) {
        this.plugin = plugin;
        this.adId = adId;
		this.openId = openId;
        this.param = param;
		this.limit = limit;
	}
    @Override
	public void run() {
		// A fresh UwdInterstitialListener per run() reports under code 30; param and limit are
		// forwarded unchecked.
		AdManager.getInstance().initInterstitialAd(plugin.mActivity, adId,openId,param,limit, new UwdInterstitialListener(this));
	}
}
