/*
 * Splits the input on dashes and calls EWD.pay when there are exactly four parts, with the last
 * two parsed as ints.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class PayBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    PayBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        // A dash inside any part changes the count, so such input is logged and no pay call is
        // made.
        String[] _args = param.split("-");
        if (_args.length == 4) {
            this.ewd.pay(_args[0], _args[1], Integer.parseInt(_args[2]), Integer.parseInt(_args[3]));
        } else {
            LogUtil.e("EWD", "pay 参数错误，请检查");
        }
    }
}
