package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class SendInfoTask implements Runnable {
    final String info;

    SendInfoTask(String info2) {
        this.info = info2;
    }

    @Override
    public void run() {
        // info goes to AdManager as given; the result returns through SendInfoCallback2.
        AdManager.getInstance().sendInfo(PlatformBridge.activity, this.info, new SendInfoCallback2(this));
    }
}
