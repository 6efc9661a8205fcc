/*
 * Runnable that passes PlatformBridge.activity and the jump type fixed at construction to
 * AdManager.jump.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class JumpTask2 implements Runnable {
    final int jumpType;

    JumpTask2(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public void run() {
        AdManager.getInstance().jump(PlatformBridge.activity, this.jumpType);
    }
}
