/*
 * Uses the same query shape as the interstitial check: it parses s as an int, asks
 * platform.isRewardVideoHide, and replies through hideRewardVideoAdBtn with the result as text.
 */
package com.dalvilix.wd.platform;

import android.text.TextUtils;

import com.dalvilix.cloudconfig.oppo.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

class IsRewardVideoHideHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    IsRewardVideoHideHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        // On empty input no hideRewardVideoAdBtn reply is sent at all.
        if (TextUtils.isEmpty(s)) {
            LogUtil.e("EWD", "isRewardVideoHide 参数错误，请检查");
            return;
        }
        String hidden = String.valueOf(platform.isRewardVideoHide(Integer.parseInt(s)));
        platform.mNativeAndroid.callExternalInterface("hideRewardVideoAdBtn", hidden);
    }
}
