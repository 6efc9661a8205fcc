/*
 * Shows the splash ad through AdManager.showSplashAd for plugin.mActivity, which is read when
 * run() executes rather than at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示开屏
class UwdShowSplashAdTask implements Runnable {
    final PlatformActivity plugin;
	UwdShowSplashAdTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Passes the activity only; this task registers no listener for splash events.
		AdManager.getInstance().showSplashAd(plugin.mActivity);
	}
}
