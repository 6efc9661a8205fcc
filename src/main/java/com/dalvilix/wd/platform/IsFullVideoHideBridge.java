/*
 * Answers a query: it parses the incoming string as an int, asks EWD.isFullVideoHide, and sends
 * the result back as a string through mNativeAndroid.callExternalInterface under
 * "hideFullVideoAdBtn".
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsFullVideoHideBridge implements INativePlayer.INativeInterface {
    final EWD ewd;

    IsFullVideoHideBridge(EWD ewd) {
        this.ewd = ewd;
    }

    public void a(String param) {
        if (TextUtils.isEmpty(param)) {
            LogUtil.e("EWD", "isFullVideoHide 参数错误，请检查");
            // Empty input returns before any reply is sent.
            return;
        }
        this.ewd.mNativeAndroid.callExternalInterface("hideFullVideoAdBtn", String.valueOf(this.ewd.isFullVideoHide(Integer.parseInt(param))));
    }
}
