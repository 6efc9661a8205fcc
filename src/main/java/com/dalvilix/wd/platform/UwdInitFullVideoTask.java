/*
 * Captures the full-video setup arguments and, when run, calls AdManager.initFullVideo with
 * activity.mActivity and a fresh UwdFullVideoListener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Registers UwdFullVideoListener, whose events reach Unity with type 50. The ids and limit are
 * passed on unchanged.
 */
class UwdInitFullVideoTask implements Runnable {

    /**
     * UwdFullVideoListener also reads this field and sends its events through this activity's
     * sendCallBack.
     */
    final PlatformActivity activity;

    final String adId, openId;

    final int param, limit;

    UwdInitFullVideoTask(PlatformActivity activity, String adId, String openId, int param, int limit) {
        this.activity = activity;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initFullVideo(activity.mActivity, adId, openId, param, limit, new UwdFullVideoListener(this));
    }
}
