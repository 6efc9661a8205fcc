/*
 * Starts logout through AdManager.logout, with a new UwdLogoutCallback that reports under code
 * 3000.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 注销
class UwdLogoutTask implements Runnable {
    final PlatformActivity plugin;
	UwdLogoutTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		AdManager.getInstance().logout(plugin.mActivity, new UwdLogoutCallback(this));
	}
}
