/*
 * Forwards taps on the ad content area to the manager's handleClick, which reports the click to
 * the ad data and then to the listener.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;

/**
 * Title: AdContentClickListener
 * Description: 广告内容区域的点击事件监听
 */
class AdContentClickListener implements View.OnClickListener{
    final OnlyNativeInterstitialManager m;

    AdContentClickListener(OnlyNativeInterstitialManager m){
        this.m = m;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("OnlyNativeInterstitialManager", "click---rl_ad_content");
        m.handleClick(v);
    }
}
