/*
 * Relays the SDK login result to the game through the static CWD.sendCallBack and passes data
 * through as the message.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class CwdLoginCallback implements AccountCallbacks.LoginCallback {
	final CwdLoginTask owner;

	CwdLoginCallback(CwdLoginTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLogin(int status, String data) {
		// Sent with code 300, and the login status is passed as param.
		CWD.sendCallBack(300, "onLogin", status, data);
	}
}
