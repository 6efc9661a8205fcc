package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Like the other Laya tasks, run() uses the static activity.
 */
class ShowCustomerServiceTask implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().showCustomerService(PlatformBridge.activity);
    }
}
