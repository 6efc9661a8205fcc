/*
 * Callback handed to the login call. Success logs the result, starts the token and ssoid fetch
 * through the wrapper with the stored activity, then reports 301. Failure logs and reports 310
 * with the message.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import com.nearme.game.sdk.callback.ApiCallback;

/**
 * Login result from the game centre. On success the token and ssoid are fetched (and then the
 * user info); the game hears 301 on success, 310 on failure.
 */
class LoginListener implements ApiCallback {
	private static final String TAG = "LoginListener";
	final WdSDKWrapper wrapper;
	final AccountCallbacks.LoginCallback callback;
	final Activity activity;

	LoginListener(WdSDKWrapper wrapper, AccountCallbacks.LoginCallback callback, Activity activity) {
		this.wrapper = wrapper;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "login---onSuccess:" + result);
		wrapper.doGetTokenAndSsoid(activity);
		// callback may be null; the fetch still starts and only the report is skipped.
		if (callback != null) {
			callback.onLogin(301, result);
		}
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "login---onFailure:" + code + "," + msg);
		if (callback != null) {
			callback.onLogin(310, msg);
		}
	}
}
