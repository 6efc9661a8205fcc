/*
 * Runnable that starts banner loading through the AdManager singleton with the plugin's activity
 * and the stored app id, position id and size. It registers an InitBannerCallback that reports
 * events back through this task's plugin.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 初始化banner广告
class InitBannerTask3 implements Runnable {
    final PlatformActivity plugin;
	final String appId;
    final String posId;
	final int width;
    final int height;
	InitBannerTask3(PlatformActivity plugin,String appId,String posId,int width,int height) {
        this.plugin = plugin;
        this.appId = appId;
		this.posId = posId;
		this.width = width;
        this.height = height;
	}
    @Override
	public void run() {
		AdManager.getInstance().initBanner(plugin.mActivity, appId,posId,width,height, new InitBannerCallback(this));
	}
}
