/*
 * Runnable for the native banner manager's handler that shows the ad and then re-posts the
 * manager's refresh task after refreshInterval seconds while refreshEnabled is set.
 */
package com.dalvilix.cloudconfig.oppo;

/**
 * @Description 原生模板Banner广告的定时任务类
 */
class BannerRefreshTask implements Runnable {

    final NativeTempletBannerManager owner;

    BannerRefreshTask(NativeTempletBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showAd();
        // Pending copies are removed before re-posting, so at most one queued refresh is left from
        // this call.
        owner.handler.removeCallbacks(owner.refreshTask);
        if (owner.refreshEnabled) {
            owner.handler.postDelayed(owner.refreshTask, owner.refreshInterval * 1000);
        }
    }
}
