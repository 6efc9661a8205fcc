/*
 * Update-button handler for the update dialog: it shows a toast and starts the download, with the
 * bean's app name as the notification title and its update URL as the source.
 */
package com.dalvilix.cloudconfig.oppo;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalvilix.wd.bean.UpdateBean;

class UpdateClickListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;
    final UpdateBean bean;

    UpdateClickListener(AppUpdater updater, UpdateBean bean) {
        this.updater = updater;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.updater.context, "开始下载...", Toast.LENGTH_SHORT).show();
        this.updater.startDownload(bean.getAppName(), bean.getUpdateUrl());
    }
}
