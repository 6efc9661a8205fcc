package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * PlatformBridge.activity is read at run time. Payment outcomes come back through InitPayListener2.
 */
final class InitPayTask3 implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().initPay(PlatformBridge.activity, new InitPayListener2(this));
    }
}
