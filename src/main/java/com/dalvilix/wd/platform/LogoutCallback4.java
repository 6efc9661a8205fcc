package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 注销结果回调
 *
 */
class LogoutCallback4 implements AccountCallbacks.LogoutListener {
    final LogoutTask3 parent;
    LogoutCallback4(LogoutTask3 parent) {
        this.parent = parent;

    }
    /**
     * 退出回调函数
     * @param param 退出参数
     */
    @Override
	public void onLogout(int param,String msg) {
		// The code is 3000, not 300 as for login; msg is passed through unchanged.
		parent.plugin.sendCallBack(3000, "onLogout", param, msg);
	}
}
