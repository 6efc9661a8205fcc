/*
 * Needs exactly two dash-separated parts, so "s-3" becomes showNativeInterstitialAd2("s", 3) on
 * EWD. A trailing dash, as in "s-", leaves one part because split drops trailing empties, so that
 * input is only logged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowNativeInterstitialAd2Bridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    ShowNativeInterstitialAd2Bridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        if (_args.length == 2) {
            this.ewd.showNativeInterstitialAd2(_args[0], Integer.parseInt(_args[1]));
        } else {
            LogUtil.e("EWD", "showNativeInterstitialAd2 参数错误，请检查");
        }
    }
}
