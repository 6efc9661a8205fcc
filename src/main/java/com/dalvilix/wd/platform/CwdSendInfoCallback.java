/*
 * Relays the SDK's answer to a sendInfo call to the game through the static CWD.sendCallBack,
 * passing code and msg on unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class CwdSendInfoCallback implements AccountCallbacks.RoleInfoCallback {
	final CwdSendInfoTask owner;

	CwdSendInfoCallback(CwdSendInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSendInfo(int code, String msg) {
		// Shares code 400 with CwdVerifiedCallback; the game tells them apart by onSendInfo.
		CWD.sendCallBack(400, "onSendInfo", code, msg);
	}
}
