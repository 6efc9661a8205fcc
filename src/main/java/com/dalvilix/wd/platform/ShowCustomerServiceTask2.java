/*
 * Runnable that asks the AdManager singleton to show customer service using the plugin's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 客服
class ShowCustomerServiceTask2 implements Runnable {
    final PlatformActivity plugin;
	ShowCustomerServiceTask2(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		AdManager.getInstance().showCustomerService(plugin.mActivity);
	}
}
