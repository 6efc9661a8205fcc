/*
 * Runnable that, when run, asks the AdManager singleton to show the banner with the id captured at
 * construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 显示banner
class ShowBannerTask3 implements Runnable {
    final PlatformActivity plugin;
	final int bannerId;
	ShowBannerTask3(PlatformActivity plugin,int bannerId) {
        this.plugin = plugin;
		this.bannerId = bannerId;
	}
    @Override
	public void run() {
		AdManager.getInstance().showBanner(bannerId);
	}
}
