/*
 * Relays reward-video events to the game's JavaScript. Every callback logs and calls
 * PlatformBridge.sendCallBack with type 40, naming the JS function after the callback, so the JSON
 * carries type 40 and the channel as param.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;

class RewardVideoListener implements RewardVideoAdListener {
    final InitRewardVideoTask2 task;

    RewardVideoListener(InitRewardVideoTask2 task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int channel) {
        LogUtil.e("LWD", "initRewardVideo---onAdReady:" + channel);
        PlatformBridge.sendCallBack(40, "onAdReady", channel, "");
    }

    @Override
    public void onAdFailed(int channel, String error) {
        LogUtil.e("LWD", "initRewardVideo---onAdFailed:" + channel + ", msg:" + error);
        // Failure is the only event with text. error is escaped into the msg field, and a null
        // error arrives in JS as "null".
        PlatformBridge.sendCallBack(40, "onAdFailed", channel, error);
    }

    @Override
    public void onAdShow(int channel) {
        LogUtil.e("LWD", "initRewardVideo---onAdShow:" + channel);
        PlatformBridge.sendCallBack(40, "onAdShow", channel, "");
    }

    @Override
    public void onAdClick(int channel) {
        LogUtil.e("LWD", "initRewardVideo---onAdClick:" + channel);
        PlatformBridge.sendCallBack(40, "onAdClick", channel, "");
    }

    @Override
    public void onAdComplete(int channel) {
        LogUtil.e("LWD", "initRewardVideo---onAdComplete:" + channel);
        // onAdComplete has no counterpart in NativeBannerListener; it is the extra event this
        // listener forwards, under the JS name onAdComplete.
        PlatformBridge.sendCallBack(40, "onAdComplete", channel, "");
    }

    @Override
    public void onAdClose(int channel) {
        LogUtil.e("LWD", "initRewardVideo---onAdClose:" + channel);
        PlatformBridge.sendCallBack(40, "onAdClose", channel, "");
    }
}
