/*
 * Parses a three-part dash-separated string and starts platform.initRewardVideo with the limit
 * fixed at -1, the same scheme the interstitial init handlers use; bad input is logged and
 * skipped.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class InitRewardVideoHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    InitRewardVideoHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "initRewardVideo 参数不能为空");
            return;
        }

        String[] param = s.split("-");
        if (param.length != 3) {
            LogUtil.e("EWD", "initRewardVideo 参数错误，请检查");
            return;
        }
        // If the third part is not numeric, parseInt throws NumberFormatException here, and
        // nothing in this method catches it.
        platform.initRewardVideo(param[0], param[1], Integer.parseInt(param[2]), -1);
    }
}
