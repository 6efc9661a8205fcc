/*
 * Checks the string with TextUtils.isEmpty and logs null or empty input; otherwise it calls
 * EWD.showNativeBanner with the string's int value, and non-numeric text such as "1a" makes
 * parseInt throw.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowNativeBannerBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    ShowNativeBannerBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "showNativeBanner 参数错误，请检查");
        } else {
            this.ewd.showNativeBanner(Integer.parseInt(param));
        }
    }
}
