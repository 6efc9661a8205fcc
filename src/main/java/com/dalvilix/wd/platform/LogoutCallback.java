package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LogoutCallback implements AccountCallbacks.LogoutListener {
	final LogoutTask owner;

	LogoutCallback(LogoutTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLogout(int code, String msg) {
		// Sent with code 3000, and the SDK's code is passed as param.
		CWD.sendCallBack(3000, "onLogout", code, msg);
	}
}
