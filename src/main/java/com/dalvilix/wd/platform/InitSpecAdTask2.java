/*
 * Runnable that starts a SpecAd through the AdManager singleton using the plugin's activity, the
 * app id, the position id and the size. An InitSpecAdCallback reports the ad's events back to the
 * plugin.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化SpecAd广告
class InitSpecAdTask2 implements Runnable {
    final PlatformActivity plugin;
	final String appId;
    final String posId;
	final int width;
    final int height;
	InitSpecAdTask2(PlatformActivity plugin,String appId,String posId,int width,int height) {
        this.plugin = plugin;
        this.appId = appId;
		this.posId = posId;
		this.width = width;
        this.height = height;
	}
	@Override
	public void run() {
		AdManager.getInstance().initSpecAd(plugin.mActivity, appId,posId,width,height, new InitSpecAdCallback(this));
	}
}
