/*
 * Calls AdManager.initPay with plugin.mActivity and a payment listener, and holds the plugin that
 * this listener sends results through.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 设置支付回调
class UwdInitPayTask implements Runnable {
    final PlatformActivity plugin;
	UwdInitPayTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Each run() registers a new UwdPayListener that reports back through this task's plugin.
		AdManager.getInstance().initPay(plugin.mActivity, new UwdPayListener(this));
	}
}
