/*
 * Runnable that, when run, asks the AdManager singleton to show the native banner with the id
 * captured at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 显示原生banner
class ShowNativeBannerTask3 implements Runnable {
    final PlatformActivity plugin;
	final int bannerId;
	ShowNativeBannerTask3(PlatformActivity plugin,int bannerId) {
        this.plugin = plugin;
		this.bannerId = bannerId;
	}
    @Override
	public void run() {
		AdManager.getInstance().showNativeBanner(bannerId);
	}
}
