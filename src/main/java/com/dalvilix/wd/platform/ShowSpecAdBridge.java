/*
 * Logs null or empty input; otherwise it parses the string as an int and calls EWD.showSpecAd with
 * it, so "2" is passed as 2.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowSpecAdBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    ShowSpecAdBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "showSpecAd 参数错误，请检查");
        } else {
            this.ewd.showSpecAd(Integer.parseInt(param));
        }
    }
}
