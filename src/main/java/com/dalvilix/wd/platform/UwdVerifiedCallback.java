/*
 * Relays the account SDK's onVerified result to the PlatformActivity of the UwdVerifiedTask that
 * created it, with code and msg unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 验证结果回调
 *
 */
class UwdVerifiedCallback implements AccountCallbacks.VerifiedCallback {
    final UwdVerifiedTask parent;
    UwdVerifiedCallback(UwdVerifiedTask parent) {
        this.parent = parent;
    }

	@Override
    public void onVerified(int code, String msg) {
        // Shares code 400 with onSendInfo; the event name is what distinguishes them.
        parent.plugin.sendCallBack(400, "onVerified", code, msg);
	}
}
