/*
 * Logs each payment outcome under tag UWD and forwards it to the PlatformActivity held by its
 * UwdInitPayTask, as paySuccess, payCancel or payFailed. All three pass the SDK's param and msg
 * unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PayListener;

/**
 * 支付结果回调
 */
class UwdPayListener implements PayListener{
    /**
     * The task is kept so results reach its plugin; while the SDK holds this listener, the task
     * and plugin stay reachable too.
     */
    final UwdInitPayTask parent;
    UwdPayListener(UwdInitPayTask parent) {
        this.parent = parent;
    }
    @Override
	public void onPaySuccess(int param, String msg) {
		LogUtil.e("UWD", "initPay---paySuccess---param:" + param
				+ ", msg:" + msg);
		// Success, cancel and failure all use code 200; only the event name tells them apart.
		parent.plugin.sendCallBack(200, "paySuccess", param, msg);
	}

	@Override
	public void onPayCancel(int param, String msg) {
		LogUtil.e("UWD", "initPay---payCancel---param:" + param
				+ ", msg:" + msg);
		// For example, a cancel with param 0 and msg "user" goes out as (200, "payCancel", 0,
		// "user").
		parent.plugin.sendCallBack(200, "payCancel", param, msg);
	}

	@Override
	public void onPayFailed(int param, String msg) {
		LogUtil.e("UWD", "initPay---payFailed---param:" + param
				+ ", msg:" + msg);
		parent.plugin.sendCallBack(200, "payFailed", param, msg);
	}
}
