/*
 * Reports whether a numbered ad is hidden. It parses s as an int, asks the platform, and sends the
 * boolean back as "true" or "false" under "hideSpecAdBtn".
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class HideSpecAdHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    HideSpecAdHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "isSpecAdHide 参数错误，请检查");
            return;
        }
        // Null or empty input stops at the check above, but non-numeric text such as "abc" makes
        // parseInt throw NumberFormatException.
        String hidden = String.valueOf(platform.isSpecAdHide(Integer.parseInt(s)));
        platform.mNativeAndroid.callExternalInterface("hideSpecAdBtn", hidden);
    }
}
