/*
 * Each pay outcome is logged under the EWD tag with its param and text, then relayed through the
 * EWD held by the creating EwdInitPayTask. The three outcomes differ only in the function name
 * sent.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PayListener;

/**
 * All pay results go to the script under code 200.
 */
class EwdPayListener implements PayListener {
    /**
     * The creating task, used only to reach its ewd.
     */
    final EwdInitPayTask task;

    EwdPayListener(EwdInitPayTask task) {
        this.task = task;
    }

    @Override
    public void onPaySuccess(int adType, String orderSerial) {
        LogUtil.e("EWD", "initPay---paySuccess---param:" + adType + ", msg:" + orderSerial);
        // On success the order serial takes the message slot; cancel and failure put errMsg there.
        this.task.ewd.sendCallBack(200, "paySuccess", adType, orderSerial);
    }

    @Override
    public void onPayCancel(int adType, String errMsg) {
        LogUtil.e("EWD", "initPay---payCancel---param:" + adType + ", msg:" + errMsg);
        this.task.ewd.sendCallBack(200, "payCancel", adType, errMsg);
    }

    /**
     * A failure with param 4 reaches the script as sendCallBack(200, "payFailed", 4, errMsg).
     */
    @Override
    public void onPayFailed(int adType, String errMsg) {
        LogUtil.e("EWD", "initPay---payFailed---param:" + adType + ", msg:" + errMsg);
        this.task.ewd.sendCallBack(200, "payFailed", adType, errMsg);
    }
}
