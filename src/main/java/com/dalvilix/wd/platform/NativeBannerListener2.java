/*
 * Relays native-banner ad events to Unity through the PlatformActivity held by the owning
 * NativeBannerTask. Each of the five callbacks logs under UWD and then calls sendCallBack with
 * type 60, so the JSON sent carries "type":60 plus the param and message.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

class NativeBannerListener2 implements AdStateCallback {

    final NativeBannerTask parent;

    NativeBannerListener2(NativeBannerTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdReady(int param) {
        LogUtil.e("UWD", "initNativeBanner---onAdReady:" + param);
        parent.activity.sendCallBack(60, "onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        LogUtil.e("UWD", "initNativeBanner---onAdFailed:" + param + ", msg:" + msg);
        // The SDK's failure message is the only msg passed through; with param 5 and msg "no
        // fill", Unity's onAdFailed receives {"type":60,"param":5,"msg":"no fill"}.
        parent.activity.sendCallBack(60, "onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        LogUtil.e("UWD", "initNativeBanner---onAdShow:" + param);
        parent.activity.sendCallBack(60, "onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        LogUtil.e("UWD", "initNativeBanner---onAdClick:" + param);
        parent.activity.sendCallBack(60, "onAdClick", param, "");
    }

    @Override
    public void onAdClose(int param) {
        LogUtil.e("UWD", "initNativeBanner---onAdClose:" + param);
        parent.activity.sendCallBack(60, "onAdClose", param, "");
    }
}
