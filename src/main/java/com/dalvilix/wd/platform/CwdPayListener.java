/*
 * Each pay outcome is logged under the CWD tag and then sent with the SDK's param and msg
 * unchanged, so a failure with param 3 arrives as (200, "payFailed", 3, msg).
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PayListener;

/**
 * Sends pay results back to the game. All three outcomes use code 200; only the function name
 * separates success, cancel and failure.
 */
class CwdPayListener implements PayListener {
	/**
	 * Set by the constructor, while the event methods report through the static CWD.sendCallBack
	 * rather than through it.
	 */
	final CwdInitPayTask owner;

	CwdPayListener(CwdInitPayTask owner) {
		this.owner = owner;
	}

	@Override
	public void onPaySuccess(int param, String msg) {
		LogUtil.e("CWD", "initPay---paySuccess---param:" + param + ", msg:" + msg);
		CWD.sendCallBack(200, "paySuccess", param, msg);
	}

	@Override
	public void onPayCancel(int param, String msg) {
		LogUtil.e("CWD", "initPay---payCancel---param:" + param + ", msg:" + msg);
		CWD.sendCallBack(200, "payCancel", param, msg);
	}

	@Override
	public void onPayFailed(int param, String msg) {
		LogUtil.e("CWD", "initPay---payFailed---param:" + param + ", msg:" + msg);
		CWD.sendCallBack(200, "payFailed", param, msg);
	}
}
