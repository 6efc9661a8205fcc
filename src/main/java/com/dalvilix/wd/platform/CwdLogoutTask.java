/*
 * A Runnable that starts an SDK logout through AdManager, and the outcome reaches the game under
 * code 3000.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdLogoutTask implements Runnable {
	@Override
	public void run() {
		// The activity is looked up when this runs; the result comes back through CwdLogoutCallback.
		AdManager.getInstance().logout(Cocos2dxHelper.getActivity(), new CwdLogoutCallback(this));
	}
}
