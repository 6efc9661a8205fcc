/*
 * Splits the string on dashes and, for exactly three parts, starts native-interstitial setup on
 * EWD with parts one and two, part three parsed as an int, and -1.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitNativeInterstitialAdBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitNativeInterstitialAdBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        if (_args.length == 3) {
            this.ewd.initNativeInterstitialAd(_args[0], _args[1], Integer.parseInt(_args[2]), -1);
        } else {
            LogUtil.e("EWD", "initNativeInterstitialAd 参数错误，请检查");
        }
    }
}
