/*
 * Relays each banner ad event from AdStateCallback to PlatformBridge.sendCallBack with tag 20,
 * after logging it at error level under "LWD". The callback's own name becomes the event string
 * and the type value goes through unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;

class BannerListener implements AdStateCallback {
    final InitBannerTask2 owner;

    BannerListener(InitBannerTask2 initBannerTask2) {
        this.owner = initBannerTask2;
    }

    @Override
    public void onAdReady(int type) {
        LogUtil.e("LWD", "initBanner---onAdReady:" + type);
        // The events other than failure send an empty string as the message, not null.
        PlatformBridge.sendCallBack(20, "onAdReady", type, "");
    }

    @Override
    public void onAdFailed(int type, String msg) {
        LogUtil.e("LWD", "initBanner---onAdFailed:" + type + ", msg:" + msg);
        // Only failures carry a message; msg is forwarded as received, so a null msg reaches
        // sendCallBack as null and shows as "null" in the log.
        PlatformBridge.sendCallBack(20, "onAdFailed", type, msg);
    }

    @Override
    public void onAdShow(int type) {
        LogUtil.e("LWD", "initBanner---onAdShow:" + type);
        PlatformBridge.sendCallBack(20, "onAdShow", type, "");
    }

    @Override
    public void onAdClick(int type) {
        LogUtil.e("LWD", "initBanner---onAdClick:" + type);
        PlatformBridge.sendCallBack(20, "onAdClick", type, "");
    }

    @Override
    public void onAdClose(int type) {
        LogUtil.e("LWD", "initBanner---onAdClose:" + type);
        PlatformBridge.sendCallBack(20, "onAdClose", type, "");
    }
}
