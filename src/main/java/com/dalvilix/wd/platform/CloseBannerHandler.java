/*
 * Bridges a native-interface call that carries a banner number as text to the held EWD's
 * closeBanner.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class CloseBannerHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    CloseBannerHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "closeBanner 参数错误，请检查");
            return;
        }
        // Text such as "2" becomes 2, while non-numeric text makes parseInt throw
        // NumberFormatException.
        platform.closeBanner(Integer.parseInt(s));
    }
}
