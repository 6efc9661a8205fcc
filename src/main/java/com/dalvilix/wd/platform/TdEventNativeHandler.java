/*
 * Splits the argument on "-" and, when there are exactly two parts, records them as an event
 * through the platform's tdEvent.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class TdEventNativeHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    TdEventNativeHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        // An empty string splits into one empty part and is rejected. "x-y" reaches tdEvent("x",
        // "y"), while "x-" shrinks to one part and is rejected.
        String[] param = s.split("-");
        if (param.length != 2) {
            LogUtil.e("EWD", "tdEvent 参数错误，请检查");
            return;
        }
        platform.tdEvent(param[0], param[1]);
    }
}
