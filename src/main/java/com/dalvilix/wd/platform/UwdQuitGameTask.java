/*
 * Tells AdManager that the game is quitting, using the mActivity of the PlatformActivity it was
 * built with.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 退出游戏
class UwdQuitGameTask implements Runnable {
    final PlatformActivity plugin;
	UwdQuitGameTask(PlatformActivity plugin) {
        this.plugin = plugin;
	}
    @Override
	public void run() {
		// Hands the plugin's activity to AdManager; no result is reported back here.
		AdManager.getInstance().onQuitGame(plugin.mActivity);
	}
}
