/*
 * A Runnable that tells AdManager the game is quitting and passes the current Cocos2dx activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdQuitGameTask implements Runnable {
	@Override
	public void run() {
		// The activity is looked up through Cocos2dxHelper when this runs.
		AdManager.getInstance().onQuitGame(Cocos2dxHelper.getActivity());
	}
}
