package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 发送信息
class SendInfoTask2 implements Runnable {
    final PlatformActivity plugin;
	final String info;
	SendInfoTask2(PlatformActivity plugin,String info) {
        this.plugin = plugin;
		this.info = info;
	}
    @Override
	public void run() {
		// info is sent as given; the result comes back through SendInfoCallback3 under code 400.
		AdManager.getInstance().sendInfo(plugin.mActivity,info,new SendInfoCallback3(this));
	}
}
