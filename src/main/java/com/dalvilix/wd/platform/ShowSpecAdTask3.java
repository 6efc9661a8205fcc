/*
 * Runnable that, when run, asks the AdManager singleton to show the SpecAd with the id captured at
 * construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示SpecAd广告
class ShowSpecAdTask3 implements Runnable {
    final PlatformActivity plugin;
	final int adId;
	ShowSpecAdTask3(PlatformActivity plugin,int adId) {
        this.plugin = plugin;
		this.adId = adId;
	}
    @Override
	public void run() {
		AdManager.getInstance().showSpecAd(adId);
	}
}
