/*
 * Runnable that passes its stored int to AdManager.showSpecAd each time it runs.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowSpecAdTask implements Runnable {
	final int param;

	ShowSpecAdTask(int param) {
		this.param = param;
	}

	@Override
	public void run() {
		AdManager.getInstance().showSpecAd(param);
	}
}
