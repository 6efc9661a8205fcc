/*
 * Passes a non-empty string unchanged to EWD.initNativeInterstitialAd2_Over without parsing it,
 * and only logs null or empty input.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitNativeInterstitialAd2OverBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitNativeInterstitialAd2OverBridge(EWD ewd) {
        this.ewd = ewd;
    }

    /**
     * The string is passed through as it is, so no format problem can make this method throw.
     */
    public void a(String appId) {
        if (TextUtils.isEmpty(appId)) {
            LogUtil.e("EWD", "initNativeInterstitialAd2_Over 参数错误，请检查");
        } else {
            this.ewd.initNativeInterstitialAd2_Over(appId);
        }
    }
}
