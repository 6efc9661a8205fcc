/*
 * Runnable that, when run, asks the shared AdManager singleton to close the native banner whose id
 * was captured at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 关闭原生banner
class CloseNativeBannerTask3 implements Runnable {
    final PlatformActivity plugin;
	final int bannerId;
	CloseNativeBannerTask3(PlatformActivity plugin,int bannerId) {
        this.plugin = plugin;
		this.bannerId = bannerId;
	}
    @Override
	public void run() {
		AdManager.getInstance().closeNativeBanner(bannerId);
	}
}
