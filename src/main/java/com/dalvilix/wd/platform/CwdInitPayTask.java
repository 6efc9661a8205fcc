/*
 * A Runnable that registers pay handling with AdManager, so later pay results reach the game
 * through CwdPayListener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdInitPayTask implements Runnable {
	@Override
	public void run() {
		// Each run builds a new CwdPayListener that keeps this task as its owner.
		AdManager.getInstance().initPay(Cocos2dxHelper.getActivity(), new CwdPayListener(this));
	}
}
