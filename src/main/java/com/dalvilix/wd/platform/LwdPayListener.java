/*
 * Turns the three payment outcomes of the pay flow started by LwdInitPayTask into PlatformBridge
 * callbacks under type 200, each with its own function name and with param and message unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PayListener;

/**
 * 支付回调
 */
class LwdPayListener implements PayListener {
    /**
     * Not read here; it only links the listener to its init task.
     */
    final LwdInitPayTask task;

    LwdPayListener(LwdInitPayTask task) {
        this.task = task;
    }

    /**
     * Type 200 gives {"param":...,"msg":...} with no type field, so JS tells outcomes apart only
     * by the function name. Example: paySuccess('{"param":1,"msg":"ok"}').
     */
    @Override
    public void onPaySuccess(int param, String msg) {
        LogUtil.e("LWD", "initPay---paySuccess---param:" + param + ", msg:" + msg);
        PlatformBridge.sendCallBack(200, "paySuccess", param, msg);
    }

    @Override
    public void onPayCancel(int param, String msg) {
        LogUtil.e("LWD", "initPay---payCancel---param:" + param + ", msg:" + msg);
        // Cancellation is reported separately from failure, so the game side has to handle both
        // payCancel and payFailed.
        PlatformBridge.sendCallBack(200, "payCancel", param, msg);
    }

    @Override
    public void onPayFailed(int param, String msg) {
        LogUtil.e("LWD", "initPay---payFailed---param:" + param + ", msg:" + msg);
        PlatformBridge.sendCallBack(200, "payFailed", param, msg);
    }
}
