/*
 * PlatformActivity.initRewardVideo posts this task onto the UI thread. It passes its captured
 * arguments and a RewardVideoListener2 bound to itself to AdManager.initRewardVideo, reading
 * activity.mActivity only when run.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class RewardVideoTask implements Runnable {

    final PlatformActivity activity;

    final String adId, openId;

    final int param, limit;

    RewardVideoTask(PlatformActivity activity, String adId, String openId, int param, int limit) {
        this.activity = activity;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        AdManager.getInstance().initRewardVideo(activity.mActivity, adId, openId, param, limit, new RewardVideoListener2(this));
    }
}
