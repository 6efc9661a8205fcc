/*
 * Parses the token call's JSON result and passes its token and ssoid, with the held activity, to
 * the wrapper's user-info fetch. A failure is only logged. So is any exception from parsing,
 * including a missing key, or from the fetch call. In those cases the user-info step never runs.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import com.nearme.game.sdk.callback.ApiCallback;

import org.json.JSONObject;

/** Token and ssoid of the signed-in player, handed on to fetch the user info. */
class TokenCallback implements ApiCallback {
	private static final String TAG = "TokenCallback";
	final WdSDKWrapper wrapper;
	final Activity activity;

	TokenCallback(WdSDKWrapper wrapper, Activity activity) {
		this.wrapper = wrapper;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			wrapper.doGetUserInfoByCpClient(activity, json.getString("token"), json.getString("ssoid"));
		} catch (Exception e) {
			LogUtil.logException(TAG, "doGetTokenAndSsoid---Exception:", e);
		}
	}

	@Override
	public void onFailure(String msg, int code) {
		LogUtil.e(TAG, "doGetTokenAndSsoid---onFailure:" + code + "," + msg);
	}
}
