/*
 * Runnable that asks the AdManager singleton to open the app market from the plugin's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 跳转到应用市场
class Jump2MarketTask3 implements Runnable {
    final PlatformActivity plugin;
	Jump2MarketTask3(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		AdManager.getInstance().jump2Market(plugin.mActivity);
	}
}
