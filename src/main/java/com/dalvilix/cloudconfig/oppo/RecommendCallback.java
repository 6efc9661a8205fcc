/*
 * Receives the outcome of opening the game-recommend page and only logs it: the result text on
 * success, the code and message on failure.
 */
package com.dalvilix.cloudconfig.oppo;

import com.nearme.game.sdk.callback.ApiCallback;

/** Result of opening the game-recommend page; logged. */
class RecommendCallback implements ApiCallback {
	private static final String TAG = "RecommendCallback";
	final WdSDKWrapper wrapper;

	RecommendCallback(WdSDKWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.e(TAG, "jumpGameRecommend---onSuccess:" + result);
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "jumpGameRecommend---onFailure:" + code + "," + msg);
	}
}
