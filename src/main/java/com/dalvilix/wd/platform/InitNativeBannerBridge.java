/*
 * Turns a dash-separated string into an EWD.initNativeBanner call, and logs any part count other
 * than three instead.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitNativeBannerBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitNativeBannerBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        String[] _args = param.split("-");
        // For example, "p-q-5" becomes initNativeBanner("p", "q", 5, -1), and a non-numeric third
        // part makes parseInt throw.
        if (_args.length == 3) {
            this.ewd.initNativeBanner(_args[0], _args[1], Integer.parseInt(_args[2]), -1);
        } else {
            LogUtil.e("EWD", "initNativeBanner 参数错误，请检查");
        }
    }
}
