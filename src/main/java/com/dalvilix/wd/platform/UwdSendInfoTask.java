/*
 * Sends one info string to AdManager.sendInfo for plugin.mActivity, and keeps the plugin so
 * UwdSendInfoCallback can report the outcome.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 发送信息
class UwdSendInfoTask implements Runnable {
    final PlatformActivity plugin;
	final String info;
	UwdSendInfoTask(PlatformActivity plugin,String info) {
        this.plugin = plugin;
		this.info = info;
	}
    @Override
	public void run() {
		// info is sent as given; the result comes back through UwdSendInfoCallback under code 400.
		AdManager.getInstance().sendInfo(plugin.mActivity,info,new UwdSendInfoCallback(this));
	}
}
