/*
 * Relays full-video ad events from AdManager to PlatformBridge.sendCallBack under code 50, logging
 * each one with the LWD tag first. It is the static-bridge counterpart of the EWD listeners, which
 * send through an EWD instance instead.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.LogUtil;

/**
 * Every event uses type 40's sibling code 50, so JS separates full-video events from reward-video
 * events by the type field.
 */
class LwdFullVideoListener implements FullVideoAdListener {
    /**
     * No method here reads the task field; it only ties the listener to the LwdInitFullVideoTask
     * run that created it.
     */
    final LwdInitFullVideoTask task;

    LwdFullVideoListener(LwdInitFullVideoTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int channel) {
        LogUtil.e("LWD", "initFullVideo---onAdReady:" + channel);
        // channel is sent as the int argument, and the message slot is an empty string.
        PlatformBridge.sendCallBack(50, "onAdReady", channel, "");
    }

    @Override
    public void onAdFailed(int channel, String error) {
        // Only failures carry a message, and the error string goes out exactly as received.
        LogUtil.e("LWD", "initFullVideo---onAdFailed:" + channel + ", msg:" + error);
        PlatformBridge.sendCallBack(50, "onAdFailed", channel, error);
    }

    @Override
    public void onAdShow(int channel) {
        LogUtil.e("LWD", "initFullVideo---onAdShow:" + channel);
        PlatformBridge.sendCallBack(50, "onAdShow", channel, "");
    }

    @Override
    public void onAdClick(int channel) {
        LogUtil.e("LWD", "initFullVideo---onAdClick:" + channel);
        PlatformBridge.sendCallBack(50, "onAdClick", channel, "");
    }

    /**
     * Completion is reported as its own event, before or apart from onAdClose.
     */
    @Override
    public void onAdComplete(int channel) {
        LogUtil.e("LWD", "initFullVideo---onAdComplete:" + channel);
        PlatformBridge.sendCallBack(50, "onAdComplete", channel, "");
    }

    @Override
    public void onAdClose(int channel) {
        LogUtil.e("LWD", "initFullVideo---onAdClose:" + channel);
        PlatformBridge.sendCallBack(50, "onAdClose", channel, "");
    }
}
