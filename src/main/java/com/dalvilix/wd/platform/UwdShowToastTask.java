package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;

// 显示提示
class UwdShowToastTask implements Runnable {
    final PlatformActivity plugin;
    final String appKey;
    UwdShowToastTask(PlatformActivity plugin,String appKey)  {
        this.plugin = plugin;
        this.appKey = appKey;
    }
    @Override
    public void run() {
        // appKey is shown as the toast text, using the application context rather than the
        // activity.
        ToastUtil.show(plugin.mActivity.getApplicationContext(),appKey);
    }
}
