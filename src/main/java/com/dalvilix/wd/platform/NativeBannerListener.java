/*
 * Relays native-banner ad events to the game's JavaScript. Each callback logs the event and calls
 * PlatformBridge.sendCallBack with type 60, using its own callback name as the JS function to
 * invoke, so the JSON carries type 60 and the index as param.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

class NativeBannerListener implements AdStateCallback {
    final InitNativeBannerTask2 task;

    NativeBannerListener(InitNativeBannerTask2 task) {
        this.task = task;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("LWD", "initNativeBanner---onAdReady:" + param);
        PlatformBridge.sendCallBack(60, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("LWD", "initNativeBanner---onAdFailed:" + param + ", msg:" + msg);
        // Failure is the only event that carries text. The SDK message goes through escapeJson
        // inside sendCallBack, so quotes or line breaks in it cannot break the generated JSON.
        PlatformBridge.sendCallBack(60, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("LWD", "initNativeBanner---onAdShow:" + param);
        PlatformBridge.sendCallBack(60, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("LWD", "initNativeBanner---onAdClick:" + param);
        PlatformBridge.sendCallBack(60, "onAdClick", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("LWD", "initNativeBanner---onAdClose:" + param);
        PlatformBridge.sendCallBack(60, "onAdClose", param, "");
    }
}
