/*
 * Maps the real-name outcome onto fixed codes for the game's callback: the result text goes with
 * 401 and the failure message with 410. The SDK's own failure code appears only in the log.
 */
package com.dalvilix.cloudconfig.oppo;

import com.nearme.game.sdk.callback.ApiCallback;

/** Real-name info result: the game hears 401 when the player is verified, 410 otherwise. */
class VerifiedListener implements ApiCallback {
	private static final String TAG = "VerifiedListener";
	final WdSDKWrapper wrapper;
	final AccountCallbacks.VerifiedCallback callback;

	VerifiedListener(WdSDKWrapper wrapper, AccountCallbacks.VerifiedCallback callback) {
		this.wrapper = wrapper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "verified---onSuccess:" + result);
		// With a null callback the outcome is only logged.
		if (callback != null) {
			callback.onVerified(401, result);
		}
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "verified---onFailure:" + code + "," + msg);
		if (callback != null) {
			callback.onVerified(410, msg);
		}
	}
}
