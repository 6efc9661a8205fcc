/*
 * Runnable that asks AdManager to open the app market with the current cocos2dx activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class Jump2MarketTask implements Runnable {
	@Override
	public void run() {
		AdManager.getInstance().jump2Market(Cocos2dxHelper.getActivity());
	}
}
