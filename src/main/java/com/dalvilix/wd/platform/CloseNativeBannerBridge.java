/*
 * Parses a string into an int and passes it to EWD.closeNativeBanner, or logs an error when the
 * string is null or empty.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class CloseNativeBannerBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    CloseNativeBannerBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "closeNativeBanner 参数错误，请检查");
        } else {
            // Text such as "x" makes Integer.parseInt throw, and nothing here catches it.
            this.ewd.closeNativeBanner(Integer.parseInt(param));
        }
    }
}
