package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 验证
class VerifiedTask2 implements Runnable {
    final PlatformActivity plugin;
	VerifiedTask2(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// A new VerifiedCallback4 is created per run and reports under code 400.
		AdManager.getInstance().verified(plugin.mActivity, new VerifiedCallback4(this));
	}
}
