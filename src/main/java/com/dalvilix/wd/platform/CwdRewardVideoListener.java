/*
 * Relays reward-video ad events from the SDK's RewardVideoAdListener to the game. Each of the six
 * callbacks logs the event under the tag CWD. It then calls the static CWD.sendCallBack with type
 * 40, the event name, the SDK's int param and a message. The event name travels as the method
 * argument, so it must match a handler name on the receiving side.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;

class CwdRewardVideoListener implements RewardVideoAdListener {

    final InitRewardVideoTask3 parent;

    CwdRewardVideoListener(InitRewardVideoTask3 parent) {
        this.parent = parent;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("CWD", "initRewardVideo---onAdReady:" + param);
        CWD.sendCallBack(40, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("CWD", "initRewardVideo---onAdFailed:" + param + ", msg:" + msg);
        // Only failures forward the SDK's message text; every other event here passes an empty
        // string.
        CWD.sendCallBack(40, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("CWD", "initRewardVideo---onAdShow:" + param);
        CWD.sendCallBack(40, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("CWD", "initRewardVideo---onAdClick:" + param);
        CWD.sendCallBack(40, "onAdClick", param, "");
    }

    @Override
    public void onAdComplete(int param) {
        LogUtil.e("CWD", "initRewardVideo---onAdComplete:" + param);
        CWD.sendCallBack(40, "onAdComplete", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("CWD", "initRewardVideo---onAdClose:" + param);
        CWD.sendCallBack(40, "onAdClose", param, "");
    }
}
