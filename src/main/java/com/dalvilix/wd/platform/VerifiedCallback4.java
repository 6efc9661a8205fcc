package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

/**
 * 验证结果回调
 *
 */
class VerifiedCallback4 implements AccountCallbacks.VerifiedCallback {
    final VerifiedTask2 parent;
    VerifiedCallback4(VerifiedTask2 parent) {
        this.parent = parent;
    }

	@Override
    public void onVerified(int code, String msg) {
        // Shares code 400 with onSendInfo; the event name is what distinguishes them.
        parent.plugin.sendCallBack(400, "onVerified", code, msg);
	}
}
