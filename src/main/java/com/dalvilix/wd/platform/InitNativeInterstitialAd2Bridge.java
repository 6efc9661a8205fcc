/*
 * Splits a dash-separated string and, when there are exactly three parts, calls
 * EWD.initNativeInterstitialAd2 with two strings, the third part as an int and a fixed -1;
 * otherwise it logs an error.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitNativeInterstitialAd2Bridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitNativeInterstitialAd2Bridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        if (_args.length == 3) {
            this.ewd.initNativeInterstitialAd2(_args[0], _args[1], Integer.parseInt(_args[2]), -1);
        } else {
            LogUtil.e("EWD", "initNativeInterstitialAd2 参数错误，请检查");
        }
    }
}
