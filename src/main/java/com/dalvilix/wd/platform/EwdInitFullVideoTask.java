/*
 * Stores full-video setup values with an EWD instance and, when run, passes them to
 * AdManager.initFullVideo along with an EwdFullVideoListener that sends events back through the
 * same EWD under code 50.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitFullVideoTask implements Runnable {
    final String adId;
    final int limit;
    final String openId;
    final EWD ewd;
    final int param;

    EwdInitFullVideoTask(EWD ewd, String adId, String openId, int param, int limit) {
        this.ewd = ewd;
        this.adId = adId;
        this.openId = openId;
        this.param = param;
        this.limit = limit;
    }

    @Override
    public void run() {
        // A new listener is made on each run, and ewd's activity is read at that moment.
        AdManager.getInstance().initFullVideo(this.ewd.mActivity, this.adId, this.openId, this.param, this.limit, new EwdFullVideoListener(this));
    }
}
