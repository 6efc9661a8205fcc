/*
 * Logs each full-video ad event from the SDK under tag UWD and relays it through sendCallBack on
 * the PlatformActivity of the UwdInitFullVideoTask that created it, with code 50 and a fixed event
 * name for each callback. UwdInitFullVideoTask.run builds a new listener on every call, so each
 * registration reports through its own task.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Each event goes out as type 50. Example: onAdShow with param 1 sends
 * {"type":50,"param":1,"msg":""}.
 */
class UwdFullVideoListener implements FullVideoAdListener {

    /**
     * Only parent.activity is read, to reach sendCallBack; if parent were null, every event would
     * throw.
     */
    final UwdInitFullVideoTask parent;

    UwdFullVideoListener(UwdInitFullVideoTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("UWD", "initFullVideo---onAdReady:" + param);
        // The log line and the message carry the same param, so the two can be matched when
        // tracing one ad.
        parent.activity.sendCallBack(50, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("UWD", "initFullVideo---onAdFailed:" + param + ", msg:" + msg);
        // Only failures carry text. The other events send an empty msg.
        parent.activity.sendCallBack(50, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("UWD", "initFullVideo---onAdShow:" + param);
        parent.activity.sendCallBack(50, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("UWD", "initFullVideo---onAdClick:" + param);
        parent.activity.sendCallBack(50, "onAdClick", param, "");
    }

    /**
     * onAdComplete is its own message, separate from onAdClose.
     */
    @Override
    public void onAdComplete(int param) {
        LogUtil.e("UWD", "initFullVideo---onAdComplete:" + param);
        parent.activity.sendCallBack(50, "onAdComplete", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("UWD", "initFullVideo---onAdClose:" + param);
        parent.activity.sendCallBack(50, "onAdClose", param, "");
    }
}
