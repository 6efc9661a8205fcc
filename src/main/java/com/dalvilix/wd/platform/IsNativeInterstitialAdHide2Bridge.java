/*
 * Splits the input into exactly two dash parts, a string and an int, queries
 * EWD.isNativeInterstitialAdHide2 with them and returns the result as text through
 * callExternalInterface as "hideNativeInterstitialAdBtn2".
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsNativeInterstitialAdHide2Bridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    IsNativeInterstitialAdHide2Bridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        // For "k-4" the query is isNativeInterstitialAdHide2("k", 4), and other part counts send
        // no reply.
        if (_args.length == 2) {
            this.ewd.mNativeAndroid.callExternalInterface("hideNativeInterstitialAdBtn2", String.valueOf(this.ewd.isNativeInterstitialAdHide2(_args[0], Integer.parseInt(_args[1]))));
        } else {
            LogUtil.e("EWD", "isNativeInterstitialAdHide2 参数错误，请检查");
        }
    }
}
