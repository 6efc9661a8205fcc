/*
 * Starts login through AdManager.login with plugin.mActivity, and keeps the plugin so
 * UwdLoginCallback can send the result.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 登录
class UwdLoginTask implements Runnable {
    final PlatformActivity plugin;
	UwdLoginTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Each run() registers a new UwdLoginCallback; results report under code 300.
		AdManager.getInstance().login(plugin.mActivity, new UwdLoginCallback(this));
	}
}
