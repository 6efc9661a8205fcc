/*
 * Runnable that forwards its stored jump type to AdManager together with the current cocos2dx
 * activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class JumpTask implements Runnable {
	final int type;

	JumpTask(int type) {
		this.type = type;
	}

	@Override
	public void run() {
		AdManager.getInstance().jump(Cocos2dxHelper.getActivity(), type);
	}
}
