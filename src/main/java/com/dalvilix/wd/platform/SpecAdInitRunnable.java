/*
 * Holds the arguments for setting up a spec ad. When run, it passes them unchanged, together with
 * the platform's activity, to the AdManager singleton's initSpecAd.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class SpecAdInitRunnable implements Runnable {

    final EWD platform;
    final String adId;
    final String openId;
    final int param;
    final int limit;

    SpecAdInitRunnable(EWD platform, String adId, String openId, int param, int limit) {
        this.platform = platform;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // Each run creates a fresh SpecAdInitListener tied to this runnable, and ad events reach
        // the platform through it.
        AdManager.getInstance().initSpecAd(platform.mActivity, adId, openId, param,
                limit, new SpecAdInitListener(this));
    }
}
