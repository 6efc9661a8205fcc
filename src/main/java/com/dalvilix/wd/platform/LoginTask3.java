package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 登录
class LoginTask3 implements Runnable {
    final PlatformActivity plugin;
	LoginTask3(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Each run() registers a new LoginCallback4; results report under code 300.
		AdManager.getInstance().login(plugin.mActivity, new LoginCallback4(this));
	}
}
