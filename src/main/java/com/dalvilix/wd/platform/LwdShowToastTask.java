/*
 * A Runnable that carries one message string, fixed at construction, and displays it through
 * ToastUtil when run.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;

final class LwdShowToastTask implements Runnable {
    /**
     * The field is final, so each task shows exactly the text it was built with.
     */
    final String message;

    LwdShowToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // PlatformBridge.activity must be set when this runs; the toast uses its application
        // context.
        ToastUtil.show(PlatformBridge.activity.getApplicationContext(), this.message);
    }
}
