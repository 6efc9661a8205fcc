/*
 * When run, opens customer service through the AdManager singleton, using the platform's activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class ShowCustomerServiceRunnable implements Runnable {

    final EWD platform;

    ShowCustomerServiceRunnable(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        AdManager.getInstance().showCustomerService(platform.mActivity);
    }
}
