/*
 * Relays the SDK's verification result to the game through the static CWD.sendCallBack, sharing
 * code 400 with the sendInfo reply.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class CwdVerifiedCallback implements AccountCallbacks.VerifiedCallback {
	final CwdVerifiedTask owner;

	CwdVerifiedCallback(CwdVerifiedTask owner) {
		this.owner = owner;
	}

	@Override
	public void onVerified(int status, String msg) {
		// Sent with code 400, and the verification status is passed as param.
		CWD.sendCallBack(400, "onVerified", status, msg);
	}
}
