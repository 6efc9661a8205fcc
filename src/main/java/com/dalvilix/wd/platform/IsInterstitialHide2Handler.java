/*
 * Answers a query from the game side: it parses "adId-n", asks platform.isInterstitialAdHide2, and
 * sends the result back as text through hideInterstitialAdBtn2.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsInterstitialHide2Handler implements INativePlayer.INativeInterface {

    final EWD platform;

    IsInterstitialHide2Handler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "isInterstitialAdHide2 参数不能为空");
            return;
        }

        // Exactly two parts are required: "x-2" passes, but an adId that itself contains '-' gives
        // three parts and is rejected.
        String[] param = s.split("-");
        if (param.length != 2) {
            LogUtil.e("EWD", "isInterstitialAdHide2 参数错误，请检查");
            return;
        }
        String hidden = String.valueOf(platform.isInterstitialAdHide2(param[0], Integer.parseInt(param[1])));
        platform.mNativeAndroid.callExternalInterface("hideInterstitialAdBtn2", hidden);
    }
}
