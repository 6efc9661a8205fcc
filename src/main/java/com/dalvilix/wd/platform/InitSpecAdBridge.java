/*
 * Needs exactly three dash-separated parts, so "a-b-2" becomes initSpecAd("a", "b", 2, -1), while
 * "a-b" or "a-b-c-d" is only logged.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitSpecAdBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitSpecAdBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        if (_args.length == 3) {
            this.ewd.initSpecAd(_args[0], _args[1], Integer.parseInt(_args[2]), -1);
        } else {
            LogUtil.e("EWD", "initSpecAd 参数错误，请检查");
        }
    }
}
