package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Registers FullVideoListener2, whose events reach Unity with type 50. The ids and limit are
 * passed on unchanged.
 */
class FullVideoTask implements Runnable {

    final PlatformActivity activity;

    final String adId, openId;

    final int param, limit;

    FullVideoTask(PlatformActivity activity, String adId, String openId, int param, int limit) {
        this.activity = activity;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initFullVideo(activity.mActivity, adId, openId, param, limit, new FullVideoListener2(this));
    }
}
