/*
 * Shows a banner chosen by an int parsed from the argument. When the argument is null or empty, it
 * logs and returns.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class ShowBannerHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ShowBannerHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "showBanner 参数错误，请检查");
            return;
        }
        // Text such as "2" calls showBanner(2), while non-numeric text makes parseInt throw
        // NumberFormatException.
        platform.showBanner(Integer.parseInt(s));
    }

}
