package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;

class EwdShowToastTask implements Runnable {

    final EWD platform;
    final String config;

    EwdShowToastTask(EWD platform, String config) {
        this.platform = platform;
        this.config = config;
    }

    @Override
    public void run() {
        // Shows config as a toast using the application context, not the activity.
        ToastUtil.show(platform.mActivity.getApplicationContext(), config);
    }
}
