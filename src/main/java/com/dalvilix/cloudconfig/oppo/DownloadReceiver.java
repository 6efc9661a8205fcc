/*
 * Listens for DownloadManager broadcasts for one AppUpdater and starts installation when that
 * updater's own download finishes, using the downloadId and apkFile that startDownload stored.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DownloadReceiver extends BroadcastReceiver {

    final AppUpdater updater;

    DownloadReceiver(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.e("AppUpdate", "mDownloadReceiver---onReceive");
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (TextUtils.equals(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            LogUtil.e("AppUpdate", "mDownloadReceiver---ACTION_DOWNLOAD_COMPLETE");
            // A broadcast without an id yields -1, which differs from the updater's unset 0, so it
            // installs nothing; downloads with other ids are ignored too.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            LogUtil.e("AppUpdate", "mDownloadReceiver---id:" + downId + "---mDownloadId:" + this.updater.downloadId);
            if (this.updater.downloadId == downId) {
                this.updater.installApk(this.updater.apkFile);
            }
        } else if (TextUtils.equals(action, DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // Notification clicks are only logged and start no action.
            LogUtil.e("AppUpdate", "mDownloadReceiver---ACTION_NOTIFICATION_CLICKED");
        }
    }
}
