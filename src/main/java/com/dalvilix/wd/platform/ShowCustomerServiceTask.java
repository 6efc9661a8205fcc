package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * Unlike the other tasks this holds its PlatformBridge, but run() uses the static activity.
 */
class ShowCustomerServiceTask implements Runnable {
    final PlatformBridge owner;

    ShowCustomerServiceTask(PlatformBridge platformBridge) {
        this.owner = platformBridge;
    }

    @Override
    public void run() {
        AdManager.getInstance().showCustomerService(PlatformBridge.activity);
    }
}
