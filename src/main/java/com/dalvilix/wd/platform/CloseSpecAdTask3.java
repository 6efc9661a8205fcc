/*
 * Runnable that, when run, tells the AdManager singleton to close the SpecAd with the id given at
 * construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 关闭SpecAd广告
class CloseSpecAdTask3 implements Runnable {
    final PlatformActivity plugin;
	final int adId;
	CloseSpecAdTask3(PlatformActivity plugin,int adId) {
        this.plugin = plugin;
		this.adId = adId;
	}
    @Override
	public void run() {
		AdManager.getInstance().closeSpecAd(adId);
	}
}
