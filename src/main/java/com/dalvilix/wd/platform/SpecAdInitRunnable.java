package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Captures the initSpecAd arguments for later. platform.mActivity is read when run() executes, not
 * when this is built.
 */
class SpecAdInitRunnable implements Runnable {

    final EWD platform;
    final String appId;
    final String placementId;
    final int orientation;
    final int adType;

    SpecAdInitRunnable(EWD platform, String appId, String placementId, int orientation, int adType) {
        this.platform = platform;
        this.appId = appId;
        this.placementId = placementId;
        this.orientation = orientation;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().initSpecAd(platform.mActivity, appId, placementId, orientation,
                adType, new SpecAdInitListener(this));
    }
}
