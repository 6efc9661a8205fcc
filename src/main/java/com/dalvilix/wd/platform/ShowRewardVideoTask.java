/*
 * Runnable carrying an ad type; running it asks the AdManager singleton to show the reward video
 * for that type.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class ShowRewardVideoTask implements Runnable {
    final int adType;
    final EWD ewd;

    ShowRewardVideoTask(EWD ewd, int adType) {
        this.ewd = ewd;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardVideo(this.adType);
    }
}
