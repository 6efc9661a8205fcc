/*
 * A Runnable that reads the init time from the manifest once. For each OnlyOne in the owner's
 * onlyOneMap it passes that value with the entry's date and index to AdUtil.updateInitTime. It
 * finally sets the owner's openIdReady flag.
 */
package com.dalvilix.cloudconfig.oppo;

import com.dalvilix.wd.bean.OnlyOne;

import java.util.Set;

/**
 * @Description 在后台线程中初始化各项的时间
 */
class InterstitialInitTimeTask implements Runnable {

    final OnlyInterstitialManager owner;

    InterstitialInitTimeTask(OnlyInterstitialManager owner) {
        this.owner = owner;
    }

    /**
     * Runs on a background thread. An exception in one entry is logged and the loop moves on, and
     * openIdReady is set at the end whatever the entries did.
     */
    @Override
    public void run() {
        // Read once before the loop, so every entry gets the same value, which is 0 when init_time
        // is absent.
        int initTime = ManifestMetaReader.getInitTime(owner.activityRef.get());
        Set<String> oneSet = owner.onlyOneMap.keySet();
        // Iterates the map's key view; a key whose value is null is logged and skipped.
        for (String key : oneSet) {
            try {
                OnlyOne one = owner.onlyOneMap.get(key);
                if (one != null) {
                    String date = one.getDate();
                    int index = one.getIndex();
                    AdUtil.updateInitTime(date, index, initTime);
                } else {
                    LogUtil.e("OnlyInterstitialManager", "_Map---key:" + key + "---value:null");
                }
            } catch (Exception e) {
                LogUtil.logException("OnlyInterstitialManager", "initTime---Exception:", e);
            }
        }
        owner.openIdReady = true;
    }
}
