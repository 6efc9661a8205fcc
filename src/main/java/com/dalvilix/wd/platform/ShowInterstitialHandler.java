/*
 * Reads its string argument as an int position and forwards it to EWD.showInterstitialAd; empty
 * input is logged and ignored.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowInterstitialHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ShowInterstitialHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "showInterstitialAd 参数错误，请检查");
            return;
        }
        // For example, "2" calls showInterstitialAd(2), while "x" makes Integer.parseInt throw
        // NumberFormatException.
        platform.showInterstitialAd(Integer.parseInt(s));
    }
}
