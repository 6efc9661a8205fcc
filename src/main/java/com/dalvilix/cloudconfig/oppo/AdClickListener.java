/*
 * Forwards clicks on the ad container to NativeInterstitialManager.handleClick after logging them,
 * so the manager can report the click to the ad data and to its listener.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;

/**
 * 原生插屏广告点击监听
 */
class AdClickListener implements View.OnClickListener {

    final NativeInterstitialManager owner;

    AdClickListener(NativeInterstitialManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View view) {
        LogUtil.e("NativeInterstitialManager", "click---rl_ad_container");
        owner.handleClick(view);
    }
}
