/*
 * Forwards a non-empty string from the game side straight to platform.initInterstitialAd2_Over,
 * and logs and returns on empty input instead of calling it.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitInterstitial2OverHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    InitInterstitial2OverHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        // TextUtils.isEmpty is true for null as well as for "".
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "initInterstitialAd2_Over 参数错误，请检查");
            return;
        }
        // The whole string is the adId, so a '-' in it is kept.
        platform.initInterstitialAd2_Over(s);
    }
}
