package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class QuitGameTask implements Runnable {
    QuitGameTask() {
    }

    @Override
    public void run() {
        // The activity is read when run() executes, not at construction time.
        AdManager.getInstance().onQuitGame(PlatformBridge.activity);
    }
}
