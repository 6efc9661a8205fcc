package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 设置支付回调
class InitPayTask4 implements Runnable {
    final PlatformActivity plugin;
	InitPayTask4(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Each run() registers a new InitPayCallback that reports back through this task's plugin.
		AdManager.getInstance().initPay(plugin.mActivity, new InitPayCallback(this));
	}
}
