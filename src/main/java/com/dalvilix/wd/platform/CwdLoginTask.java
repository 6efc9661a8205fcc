/*
 * A Runnable that starts an SDK login through AdManager and reports its outcome to the game under
 * code 300.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdLoginTask implements Runnable {
	@Override
	public void run() {
		// The activity is looked up when this runs; the result comes back through CwdLoginCallback.
		AdManager.getInstance().login(Cocos2dxHelper.getActivity(), new CwdLoginCallback(this));
	}
}
