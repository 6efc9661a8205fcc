/*
 * Splits the argument on "-" and records an event with the two parts through the platform's
 * tdEvent.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class TdEventHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    TdEventHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        // Only exactly two parts pass. "a-b" calls tdEvent("a", "b") and "a-b-c" is rejected,
        // while "a-b-" also passes because split drops trailing empty parts.
        String[] param = s.split("-");
        if (param.length != 2) {
            LogUtil.e("EWD", "tdEvent 参数错误，请检查");
            return;
        }
        platform.tdEvent(param[0], param[1]);
    }
}
