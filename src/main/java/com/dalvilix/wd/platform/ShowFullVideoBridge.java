/*
 * Logs null or empty input; otherwise it parses the string as an int and passes it to
 * EWD.showFullVideo, and a non-numeric value makes parseInt throw.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowFullVideoBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    ShowFullVideoBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "showFullVideo 参数错误，请检查");
        } else {
            this.ewd.showFullVideo(Integer.parseInt(param));
        }
    }
}
