/*
 * When run, asks the AdManager singleton to open the market through the platform's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class JumpToMarketRunnable implements Runnable {

    final EWD platform;

    JumpToMarketRunnable(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        AdManager.getInstance().jump2Market(platform.mActivity);
    }
}
