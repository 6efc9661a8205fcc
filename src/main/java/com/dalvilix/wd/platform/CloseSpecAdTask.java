/*
 * Runnable that hands its stored int to AdManager.closeSpecAd each time it runs.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class CloseSpecAdTask implements Runnable {
	final int param;

	CloseSpecAdTask(int param) {
		this.param = param;
	}

	@Override
	public void run() {
		AdManager.getInstance().closeSpecAd(param);
	}
}
