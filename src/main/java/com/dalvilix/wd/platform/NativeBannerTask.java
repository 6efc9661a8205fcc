/*
 * PlatformActivity.initNativeBanner posts this task onto the UI thread. It hands the captured
 * arguments and a new NativeBannerListener2 bound to itself to AdManager.initNativeBanner, so
 * later banner events reach Unity through the same activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class NativeBannerTask implements Runnable {

    final PlatformActivity activity;

    final String adId, openId;

    final int param, limit;

    NativeBannerTask(PlatformActivity activity, String adId, String openId, int param, int limit) {
        this.activity = activity;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initNativeBanner(activity.mActivity, adId, openId, param, limit, new NativeBannerListener2(this));
    }
}
