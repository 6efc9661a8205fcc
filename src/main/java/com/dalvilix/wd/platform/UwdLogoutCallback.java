/*
 * Relays the account SDK's logout result to the PlatformActivity of the UwdLogoutTask that created
 * it, as the event onLogout.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 注销结果回调
 *
 */
class UwdLogoutCallback implements AccountCallbacks.LogoutListener {
    final UwdLogoutTask parent;
    UwdLogoutCallback(UwdLogoutTask parent) {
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
