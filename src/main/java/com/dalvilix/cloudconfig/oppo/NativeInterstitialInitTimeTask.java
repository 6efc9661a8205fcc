/*
 * Stamps the init time of every OnlyOne entry in the owner's map for the app's channel, then sets
 * the owner's openIdReady flag. The map and the flag both live on OnlyNativeInterstitialManager,
 * so this task reads and writes that manager's state from the thread it runs on.
 */
package com.dalvilix.cloudconfig.oppo;

import com.dalvilix.wd.bean.OnlyOne;

/**
 * Title: NativeInterstitialInitTimeTask
 * Description: OnlyNativeInterstitialManager的initInBackground方法调用的子线程任务类
 */
class NativeInterstitialInitTimeTask implements Runnable {
    final OnlyNativeInterstitialManager owner;

    NativeInterstitialInitTimeTask(OnlyNativeInterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The channel is read once and shared by every entry in the loop below.
        int channel = ManifestMetaReader.getChannel(owner.activityRef.get());

        for (String key : owner.onlyOneMap.keySet()) {
            // Each entry has its own try, so one failure skips only that entry; openIdReady is
            // still set after the loop even if every entry fails.
            try {
                OnlyOne oneAd = owner.onlyOneMap.get(key);
                if (oneAd != null) {
                    // Each entry passes its own date and index together with the shared channel.
                    AdUtil.updateInitTime(oneAd.getDate(), oneAd.getIndex(), channel);
                } else {
                    LogUtil.e("OnlyNativeInterstitialManager", "_Map---key:" + key + "---value:" + (null));
                }
            } catch (Exception e) {
                LogUtil.logException("OnlyNativeInterstitialManager", "initTime---Exception:", e);
            }
        }

        //openId数据完成后，标记为true
        owner.openIdReady = true;
    }
}
