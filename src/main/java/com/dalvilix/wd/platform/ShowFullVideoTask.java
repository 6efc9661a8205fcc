/*
 * Runnable that asks the AdManager singleton to show the full video for the stored int.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

final class ShowFullVideoTask implements Runnable {
    final int param;

    ShowFullVideoTask(int param) {
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().showFullVideo(param);
    }
}
