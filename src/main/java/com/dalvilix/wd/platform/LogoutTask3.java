package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 注销
class LogoutTask3 implements Runnable {
    final PlatformActivity plugin;
	LogoutTask3(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		AdManager.getInstance().logout(plugin.mActivity, new LogoutCallback4(this));
	}
}
