/*
 * Starts payment setup when run; the task holds no state, and each run creates a new listener.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * PlatformBridge.activity is read at run time. Payment outcomes come back through LwdPayListener.
 */
final class LwdInitPayTask implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().initPay(PlatformBridge.activity, new LwdPayListener(this));
    }
}
