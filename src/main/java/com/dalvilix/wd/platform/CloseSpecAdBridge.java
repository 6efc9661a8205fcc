/*
 * Checks the incoming string with TextUtils.isEmpty and logs an error for null or empty input;
 * otherwise it parses the string as an int for EWD.closeSpecAd.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class CloseSpecAdBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    CloseSpecAdBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "closeSpecAd 参数错误，请检查");
        } else {
            this.ewd.closeSpecAd(Integer.parseInt(param));
        }
    }
}
