/*
 * Logs the user-info result, or the failure code and message, both at error level; nothing is
 * passed on to the game or retried.
 */
package com.dalvilix.cloudconfig.oppo;

import com.nearme.game.sdk.callback.ApiCallback;

/** User info of the signed-in player; logged. */
class UserInfoCallback implements ApiCallback {
	private static final String TAG = "UserInfoCallback";
	final WdSDKWrapper wrapper;

	UserInfoCallback(WdSDKWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "doGetUserInfo---onSuccess:" + result);
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "doGetUserInfo---onFailure:" + code + "," + msg);
	}
}
