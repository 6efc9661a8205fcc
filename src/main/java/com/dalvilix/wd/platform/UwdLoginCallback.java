/*
 * Hands the account SDK's login result to the PlatformActivity of the UwdLoginTask that created
 * it, under code 300 and the name onLogin.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 登录结果回调
 *
 */
class UwdLoginCallback implements AccountCallbacks.LoginCallback {
    final UwdLoginTask parent;

    UwdLoginCallback(UwdLoginTask parent) {
        this.parent = parent;
    }


	@Override
    public void onLogin(int code, String msg) {
		// Unlike the ad listeners, this one does not log; code and msg are forwarded as is.
		parent.plugin.sendCallBack(300, "onLogin", code, msg);
	}

}
