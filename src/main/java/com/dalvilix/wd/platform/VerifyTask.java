package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class VerifyTask implements Runnable {
    VerifyTask() {
    }

    @Override
    public void run() {
        // The outcome arrives through VerifiedCallback3 as tag 400 with event name onVerified.
        AdManager.getInstance().verified(PlatformBridge.activity, new VerifiedCallback3(this));
    }
}
