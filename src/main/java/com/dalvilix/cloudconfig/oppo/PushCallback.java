/*
 * Receives the push service's register, unregister and notification-status results and only writes
 * each code and value to the log; none of them changes the wrapper or triggers further calls.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.push.callback.ICallBackResultService;

/** Push SDK results; logged. */
class PushCallback implements ICallBackResultService {
	private static final String TAG = "PushCallback";
	final WdSDKWrapper wrapper;

	PushCallback(WdSDKWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onRegister(int code, String registerId) {
		LogUtil.e(TAG, "onRegister---code:" + code + ", registerId:" + registerId);
	}

	@Override
	public void onUnRegister(int code) {
		LogUtil.e(TAG, "onUnRegister---code:" + code);
	}

	@Override
	public void onGetNotificationStatus(int code, int status) {
		LogUtil.e(TAG, "onGetNotificationStatus---code:" + code + ", status:" + status);
	}
}
