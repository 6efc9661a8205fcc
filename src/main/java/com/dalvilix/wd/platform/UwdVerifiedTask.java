/*
 * Starts account verification through AdManager.verified for plugin.mActivity, and keeps the
 * plugin so the callback can send the result.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 验证
class UwdVerifiedTask implements Runnable {
    final PlatformActivity plugin;
	UwdVerifiedTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// A new UwdVerifiedCallback is created per run and reports under code 400.
		AdManager.getInstance().verified(plugin.mActivity, new UwdVerifiedCallback(this));
	}
}
