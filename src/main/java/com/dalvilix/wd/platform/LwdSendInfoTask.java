/*
 * Hands one info string, fixed at construction, to AdManager.sendInfo for PlatformBridge.activity,
 * and wires in an LwdSendInfoCallback for the result.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdSendInfoTask implements Runnable {
    final String info;

    LwdSendInfoTask(String info) {
        this.info = info;
    }

    @Override
    public void run() {
        // info goes to AdManager as given; the result returns through LwdSendInfoCallback.
        AdManager.getInstance().sendInfo(PlatformBridge.activity, this.info, new LwdSendInfoCallback(this));
    }
}
