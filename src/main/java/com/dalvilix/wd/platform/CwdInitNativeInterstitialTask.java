/*
 * Runnable that later asks AdManager to set up a native interstitial with the stored ids and
 * limits, on the current Cocos2d-x activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdInitNativeInterstitialTask implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    CwdInitNativeInterstitialTask(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // The activity is looked up when run executes, not when the task is built.
        AdManager.getInstance().initNativeInterstitialAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit, new CwdAdListener(61, "initNativeInterstitialAd"));
    }
}
