/*
 * Asks AdManager to handle quitting the game, passing PlatformBridge's activity; the task takes no
 * arguments.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class LwdQuitGameTask implements Runnable {
    LwdQuitGameTask() {
    }

    @Override
    public void run() {
        // The activity is read when run() executes, not at construction time.
        AdManager.getInstance().onQuitGame(PlatformBridge.activity);
    }
}
