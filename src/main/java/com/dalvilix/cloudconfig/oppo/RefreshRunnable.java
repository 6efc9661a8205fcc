/*
 * Timer task for a banner's auto-refresh: each run asks the manager to show again, then
 * reschedules itself while autoRefresh holds.
 */
package com.dalvilix.cloudconfig.oppo;

class RefreshRunnable implements Runnable {

    final NativeBannerManager manager;

    RefreshRunnable(NativeBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtil.e("NativeBannerManager", "mRefreshRunnable---run");
        manager.showAd();
        // Clearing first keeps only one pending post.
        manager.handler.removeCallbacks(manager.refreshTask);
        if (manager.autoRefresh) {
            manager.handler.postDelayed(manager.refreshTask, manager.refreshInterval * 1000);
        }
    }
}
