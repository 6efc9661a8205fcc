/*
 * Parses the string as an int, queries EWD.isNativeInterstitialAdHide and replies with
 * String.valueOf of the result through callExternalInterface under "hideNativeInterstitialAdBtn".
 * Null or empty input is logged and gets no reply.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsNativeInterstitialAdHideBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    IsNativeInterstitialAdHideBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "isNativeInterstitialAdHide 参数错误，请检查");
            return;
        }
        this.ewd.mNativeAndroid.callExternalInterface("hideNativeInterstitialAdBtn", String.valueOf(this.ewd.isNativeInterstitialAdHide(Integer.parseInt(param))));
    }
}
