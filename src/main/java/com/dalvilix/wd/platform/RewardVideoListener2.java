/*
 * Relays reward-video ad events to Unity through the PlatformActivity held by the RewardVideoTask
 * that created it. Each of the six callbacks logs under UWD and calls sendCallBack with type 40,
 * using the event's name as the Unity method. SDKManager therefore sees onAdReady, onAdShow,
 * onAdClick, onAdComplete, onAdClose or onAdFailed.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;

class RewardVideoListener2 implements RewardVideoAdListener {

    final RewardVideoTask parent;

    RewardVideoListener2(RewardVideoTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("UWD", "initRewardVideo---onAdReady:" + param);
        parent.activity.sendCallBack(40, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("UWD", "initRewardVideo---onAdFailed:" + param + ", msg:" + msg);
        // Only failures carry the SDK's message; param 1 with msg "timeout" reaches onAdFailed as
        // {"type":40,"param":1,"msg":"timeout"}.
        parent.activity.sendCallBack(40, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("UWD", "initRewardVideo---onAdShow:" + param);
        parent.activity.sendCallBack(40, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("UWD", "initRewardVideo---onAdClick:" + param);
        parent.activity.sendCallBack(40, "onAdClick", param, "");
    }

    @Override
    public void onAdComplete(int param) {
        LogUtil.e("UWD", "initRewardVideo---onAdComplete:" + param);
        parent.activity.sendCallBack(40, "onAdComplete", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("UWD", "initRewardVideo---onAdClose:" + param);
        parent.activity.sendCallBack(40, "onAdClose", param, "");
    }
}
