/*
 * Relays the SDK's logout result to the game through the static CWD.sendCallBack, and msg is
 * forwarded exactly as the SDK gave it.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class CwdLogoutCallback implements AccountCallbacks.LogoutListener {
	final CwdLogoutTask owner;

	CwdLogoutCallback(CwdLogoutTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLogout(int code, String msg) {
		// Sent with code 3000, and the SDK's code is passed as param.
		CWD.sendCallBack(3000, "onLogout", code, msg);
	}
}
