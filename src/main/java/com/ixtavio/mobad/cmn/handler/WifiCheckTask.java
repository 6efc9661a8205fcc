/*
 * When an Activity can be found for the given view, asks the user through a ConfirmDialog whether
 * to continue a download, and WifiConfirmListener handles the buttons. If no Activity is found, it
 * calls continueClick directly with the last flag false, as a confirmation would, but without
 * touching WifiGuard. The fields exist so that the listener can read them back through its owner
 * reference.
 */
package com.ixtavio.mobad.cmn.handler;

import android.app.Activity;
import android.view.View;

import com.ixtavio.cmn.widget.dialog.confirm.ConfirmDialog;
import com.ixtavio.mobad.service.report.AdReporter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;

import java.util.Map;

/**
 * 非Wi-Fi环境下弹窗确认是否继续下载
 */
class WifiCheckTask implements Runnable {

    final AdHandler handler;
    final View view;
    final AdItemData adItemData;
    final boolean wifiOnly;
    final int[] coordinate;
    final Map extras;
    final AdReporter reporter;
    final PkgInstallManager.InstallListener installListener;
    final AdCallback callback;

    WifiCheckTask(AdHandler handler, View view, AdItemData adItemData, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        this.handler = handler;
        this.view = view;
        this.adItemData = adItemData;
        this.wifiOnly = wifiOnly;
        this.coordinate = coordinate;
        this.extras = extras;
        this.reporter = reporter;
        this.installListener = installListener;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Looks up the content view from the view's root so that findActivity starts from the
        // window's content view. view must be non-null.
        View decorView = view.getRootView().findViewById(android.R.id.content);
        Activity activity = AdHandler.findActivity(this.handler, decorView);
        if (activity != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            // The prompt asks whether to keep downloading on a non-Wi-Fi network, with download as
            // the positive button and cancel as the negative one. The listener also receives the
            // dialog so that it can dismiss it.
            confirmDialog.show("当前为非Wi-Fi环境，\n是否继续下载？", "下载", "取消", new WifiConfirmListener(this, confirmDialog));
        } else {
            AdHandler.continueClick(this.handler, this.adItemData, this.wifiOnly, this.coordinate, this.extras, this.reporter, false, this.installListener, this.callback);
        }

    }
}
