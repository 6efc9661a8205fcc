/*
 * A Runnable that starts verification through AdManager, and the result reaches the game under
 * code 400.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdVerifiedTask implements Runnable {
	@Override
	public void run() {
		// The activity is looked up when this runs; the result comes back through
		// CwdVerifiedCallback.
		AdManager.getInstance().verified(Cocos2dxHelper.getActivity(), new CwdVerifiedCallback(this));
	}
}
