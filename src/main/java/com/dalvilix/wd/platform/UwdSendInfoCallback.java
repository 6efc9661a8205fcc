/*
 * Relays the account SDK's send result to the PlatformActivity of its UwdSendInfoTask, passing
 * param and msg unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 发送信息回调
 *
 */
class UwdSendInfoCallback implements AccountCallbacks.RoleInfoCallback {
    final UwdSendInfoTask parent;
    UwdSendInfoCallback(UwdSendInfoTask parent) {
        this.parent = parent;
    }
    @Override
	public void onSendInfo(int param,String msg) {
		// Same code 400 as onVerified, so the receiver must match on onSendInfo.
		parent.plugin.sendCallBack(400, "onSendInfo", param, msg);
	}
}
