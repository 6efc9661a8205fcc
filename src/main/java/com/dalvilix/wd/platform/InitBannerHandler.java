/*
 * Parses a dash-separated string of exactly three parts and starts a banner with them, passing -1
 * as the fourth argument.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitBannerHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    InitBannerHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        LogUtil.e("EWD", "initBanner---callback---s:" + s);
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "initBanner 参数不能为空");
            return;
        }

        // Trailing empty parts are dropped by split, so "a-b-" gives two parts and is rejected,
        // while "a-b-5" leads to initBanner("a", "b", 5, -1).
        String[] param = s.split("-");
        if (param.length != 3) {
            LogUtil.e("EWD", "initBanner 参数错误，请检查");
            return;
        }
        // The third part must parse as an int, or parseInt throws NumberFormatException.
        platform.initBanner(param[0], param[1], Integer.parseInt(param[2]), -1);
    }
}
