/*
 * Holds setup values for the second native interstitial and, when run, hands them with the current
 * Cocos2dx activity to AdManager.initNativeInterstitialAd2.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * No listener here; the _Over step attaches the one that reports under code 62.
 */
final class CwdInitNativeInterstitial2Task implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    CwdInitNativeInterstitial2Task(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // The activity is read from Cocos2dxHelper at run time and is not captured in the
        // constructor.
        AdManager.getInstance().initNativeInterstitialAd2(Cocos2dxHelper.getActivity(), adId, openId, param, limit);
    }
}
