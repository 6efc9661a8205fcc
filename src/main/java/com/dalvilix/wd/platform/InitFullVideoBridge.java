/*
 * Splits a dash-separated string and, when there are exactly three parts, calls EWD.initFullVideo
 * with the first two as strings, the third as an int and a fixed -1.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitFullVideoBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    InitFullVideoBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        // split drops trailing empty parts, so "a-b-" gives only two parts and is logged.
        String[] _args = param.split("-");
        if (_args.length == 3) {
            this.ewd.initFullVideo(_args[0], _args[1], Integer.parseInt(_args[2]), -1);
        } else {
            LogUtil.e("EWD", "initFullVideo 参数错误，请检查");
        }
    }
}
