/*
 * Relays each spec ad event from SpecAdCallback to PlatformBridge.sendCallBack with tag 70, after
 * logging it at error level under "LWD". The callback's own name becomes the event string and the
 * type value goes through unchanged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;

class SpecAdListener implements SpecAdCallback {
    final InitSpecAdTask owner;

    SpecAdListener(InitSpecAdTask initSpecAdTask) {
        this.owner = initSpecAdTask;
    }

    @Override
    public void onAdReady(int type) {
        LogUtil.e("LWD", "initSpecAd---onAdReady:" + type);
        // The events other than failure send an empty string as the message, not null.
        PlatformBridge.sendCallBack(70, "onAdReady", type, "");
    }

    @Override
    public void onAdFailed(int type, String msg) {
        LogUtil.e("LWD", "initSpecAd---onAdFailed:" + type + ", msg:" + msg);
        // Only failures carry a message; msg is forwarded as received, so a null msg reaches
        // sendCallBack as null and shows as "null" in the log.
        PlatformBridge.sendCallBack(70, "onAdFailed", type, msg);
    }

    @Override
    public void onAdShow(int type) {
        LogUtil.e("LWD", "initSpecAd---onAdShow:" + type);
        PlatformBridge.sendCallBack(70, "onAdShow", type, "");
    }

    @Override
    public void onAdClick(int type) {
        LogUtil.e("LWD", "initSpecAd---onAdClick:" + type);
        PlatformBridge.sendCallBack(70, "onAdClick", type, "");
    }

    @Override
    public void onAdClose(int type) {
        LogUtil.e("LWD", "initSpecAd---onAdClose:" + type);
        PlatformBridge.sendCallBack(70, "onAdClose", type, "");
    }
}
