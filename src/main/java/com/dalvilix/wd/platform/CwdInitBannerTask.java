/*
 * Holds banner setup values until run, then starts AdManager's banner init with the Cocos2dx
 * activity of that moment and a CwdAdListener that reports events as type 20.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdInitBannerTask implements Runnable {
    final String adId;
    final String openId;
    final int param;
    final int limit;

    CwdInitBannerTask(String adId, String openId, int param, int limit) {
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initBanner(Cocos2dxHelper.getActivity(), adId, openId, param, limit, new CwdAdListener(20, "initBanner"));
    }
}
