/*
 * Shows one message as a toast through ToastUtil; plugin.mActivity must be set by the time run()
 * executes.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;

// 显示提示
class UwdShowToastTask implements Runnable {
    final PlatformActivity plugin;
    /**
     * Fixed at construction, so the task shows the text it was built with.
     */
    final String message;
    UwdShowToastTask(PlatformActivity plugin,String message)  {
        this.plugin = plugin;
        this.message = message;
    }
    @Override
    public void run() {
        // message is shown as the toast text, using the application context rather than the
        // activity.
        ToastUtil.show(plugin.mActivity.getApplicationContext(),message);
    }
}
