/*
 * Passes the result of a role-info report to the game's callback as a status and a text: the
 * server's result on success, the failure message on failure. Both outcomes are logged with their
 * details first.
 */
package com.dalvilix.cloudconfig.oppo;

import com.nearme.game.sdk.callback.ApiCallback;

/** Role report result: the game hears 401 on success, 410 on failure. */
class RoleReportListener implements ApiCallback {
	private static final String TAG = "RoleReportListener";
	final WdSDKWrapper wrapper;
	final AccountCallbacks.RoleInfoCallback callback;

	RoleReportListener(WdSDKWrapper wrapper, AccountCallbacks.RoleInfoCallback callback) {
		this.wrapper = wrapper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "sendInfo---onSuccess:" + result);
		// With no callback the result is only logged.
		if (callback != null) {
			callback.onSendInfo(401, result);
		}
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "sendInfo---onFailure:" + code + "," + msg);
		if (callback != null) {
			callback.onSendInfo(410, msg);
		}
	}
}
