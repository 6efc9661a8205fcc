/*
 * Runnable that asks the AdManager singleton to show the reward video with the given id; unlike
 * the other tasks, it holds no plugin reference.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 展示视频广告
final class ShowRewardVideoTask4 implements Runnable {
	final int adId;
	ShowRewardVideoTask4(int adId) {
		this.adId = adId;
	}
	@Override
	public void run() {
		AdManager.getInstance().showRewardVideo(adId);
	}
}
