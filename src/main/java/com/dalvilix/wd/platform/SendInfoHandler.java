/*
 * Passes a non-empty string unchanged to the platform's sendInfo. For null or empty input it logs
 * an error and returns without calling it.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class SendInfoHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    SendInfoHandler(EWD platform) {
        this.platform = platform;
    }


    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "verified 参数错误，请检查");
            return;
        }
        platform.sendInfo(s);
    }

}
