/*
 * Runnable that calls AdManager.jump2Market with PlatformBridge.activity as it stands when run
 * executes.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class Jump2MarketTask2 implements Runnable {
    Jump2MarketTask2() {
    }

    @Override
    public void run() {
        AdManager.getInstance().jump2Market(PlatformBridge.activity);
    }
}
