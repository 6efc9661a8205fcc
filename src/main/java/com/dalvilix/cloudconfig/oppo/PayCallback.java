/*
 * Hands one payment result from the game-center SDK to the wrapper's pay listener, tagged with the
 * param given at construction.
 */
package com.dalvilix.cloudconfig.oppo;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;

/** Single-pay result, told to the pay listener set by initPay under the game's pay param. */
class PayCallback implements ApiCallback {
	private static final String TAG = "PayCallback";
	final WdSDKWrapper wrapper;
	final int param;

	PayCallback(WdSDKWrapper wrapper, int param) {
		this.wrapper = wrapper;
		this.param = param;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "pay---onSuccess:" + result);
		// The listener is read from the wrapper when the result arrives, not when this callback is
		// built.
		wrapper.getPayListener().onPaySuccess(param, result);
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "pay---onFailure:" + code + "," + msg);
		// Only the cancel code reaches onPayCancel; every other failure code goes to onPayFailed.
		if (code == GameCenterSDK.CODE_PAY_CANCEL) {
			wrapper.getPayListener().onPayCancel(param, msg);
		} else {
			wrapper.getPayListener().onPayFailed(param, msg);
		}
	}
}
