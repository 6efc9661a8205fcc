/*
 * Stores a message until run shows it as a toast; platform.mActivity must be set by then, because
 * calling getApplicationContext on null throws NullPointerException.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;

class EwdShowToastTask implements Runnable {

    final EWD platform;
    final String message;

    EwdShowToastTask(EWD platform, String message) {
        this.platform = platform;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows message as a toast using the application context, not the activity.
        ToastUtil.show(platform.mActivity.getApplicationContext(), message);
    }
}
