/*
 * Runnable that, when run, asks the shared AdManager singleton to close the banner whose id was
 * captured at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 关闭banner
class CloseBannerTask3 implements Runnable {
    final PlatformActivity plugin;
	final int bannerId;
	CloseBannerTask3(PlatformActivity plugin,int bannerId) {
        this.plugin = plugin;
		this.bannerId = bannerId;
	}
    @Override
	public void run() {
		AdManager.getInstance().closeBanner(bannerId);
	}
}
