/*
 * Runnable that calls AdManager's jump with the plugin's activity and the type value supplied at
 * construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 跳转
class JumpTask3 implements Runnable {
    final PlatformActivity plugin;
	final int type;
	JumpTask3(PlatformActivity plugin,int type) {
        this.plugin = plugin;
		this.type = type;
	}
    @Override
	public void run() {
		AdManager.getInstance().jump(plugin.mActivity, type);
	}
}
