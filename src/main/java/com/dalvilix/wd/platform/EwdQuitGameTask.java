/*
 * Defers a quit-game request to AdManager until the task runs, and keeps no state beyond the EWD
 * reference.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdQuitGameTask implements Runnable {

    final EWD platform;

    EwdQuitGameTask(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // The activity comes from platform when this runs, not when it is posted.
        AdManager.getInstance().onQuitGame(platform.mActivity);
    }
}
