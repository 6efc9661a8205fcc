/*
 * Logs null or empty input, found with TextUtils.isEmpty; any other string is parsed as an int and
 * passed to EWD.showNativeInterstitialAd, and parseInt throws if it is non-numeric.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowNativeInterstitialAdBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    ShowNativeInterstitialAdBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "showNativeInterstitialAd 参数错误，请检查");
        } else {
            this.ewd.showNativeInterstitialAd(Integer.parseInt(param));
        }
    }
}
