/*
 * Receives the outcome of an instant-open attempt and reports it. On success it sets jumpRet to 1
 * in extras, sends a click report, then marks the reporter's open mode as INSTANT with result 1
 * and reports it. On failure it first opens the material's web URL through openWebFallback, then
 * sends the click report with the failure code as jumpRet.
 */
package com.ixtavio.mobad.cmn.handler;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.cmn.handler.click.ClickReporter;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.report.AdReporter;

import java.util.Map;

/*package */ class InstantOpenListener implements AdEventListener.InstantOpenCallback {

    final AdHandler handler;
    /**
     * Written by both callbacks, so the map must accept put. The value written is read by the
     * click report that follows it.
     */
    final Map extras;
    final AdItemData adItemData;
    final MaterialData material;
    final boolean wifiOnly;
    final int[] coordinate;
    final AdReporter reporter;
    final PkgInstallManager.InstallListener installListener;
    final AdCallback callback;

    InstantOpenListener(AdHandler handler, Map extras, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        this.handler = handler;
        this.extras = extras;
        this.adItemData = adItemData;
        this.material = material;
        this.wifiOnly = wifiOnly;
        this.coordinate = coordinate;
        this.reporter = reporter;
        this.installListener = installListener;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // jumpRet must be set before reportClick runs, because that call receives this same extras
        // map.
        this.extras.put("jumpRet", "1");
        ClickReporter.reportClick(this.handler.context, this.handler.slotId, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras);
        this.reporter.setOpenMode(AdReporter.OpenMode.INSTANT).setResult("1");
        this.reporter.report(this.handler.context);
        LogTool.info("AdHandler", "handleInstantAndSTEvent open instant success.");
    }

    @Override
    public void onFail(int code, String msg) {
        // The web fallback runs before the click report. The reporter is handed to the fallback
        // and is not reported here.
        AdHandler.openWebFallback(this.handler, this.material.getWebUrl(), this.adItemData, this.wifiOnly, this.coordinate, this.reporter, this.installListener, this.callback);
        // The code is stored as a string; for example, code -2 gives jumpRet "-2".
        this.extras.put("jumpRet", "" + code);
        ClickReporter.reportClick(this.handler.context, this.handler.slotId, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras);
        LogTool.info("AdHandler", "handleInstantAndSTEvent open instant fail.open web, code:" + code + ",msg:" + msg);
    }
}
