/*
 * Carries every argument of one ad click and, when run, dispatches it to the AdHandler routine
 * chosen by clickType. The constructor only stores references. run marks the item clicked and then
 * picks a branch: 1 goes to the video routine, 2 and 3 first check whether the material's package
 * is installed and open it if so, 4 and 5 go to the float-layer routines, and 6 goes to the
 * pendant routine. Any other value only marks the item clicked. Being a Runnable, the task runs on
 * whatever thread the caller posts it to.
 */
package com.ixtavio.mobad.cmn.handler;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.util.pkg.PackageUtil;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.report.AdReporter;

import java.util.Map;

/*package */ class ClickActionTask implements Runnable {

    final AdHandler handler;
    final AdItemData adItemData;
    /**
     * Selects the branch in run. Only 1 through 6 have a case; any other value falls through the
     * switch doing nothing.
     */
    final int clickType;
    final MaterialData material;
    final boolean wifiOnly;
    /**
     * Passed unchanged to every routine; this class never reads its elements.
     */
    final int[] coordinate;
    final Map extras;
    final AdReporter reporter;
    final AdCallback callback;
    /**
     * Passed to the download, instant, default, installed-app and non-button routines; the video,
     * float-layer and pendant routines do not receive it.
     */
    final PkgInstallManager.InstallListener installListener;
    /**
     * Read only on the interaction-type 2 path of clickType 2, where it is handed to
     * handleInstantClick.
     */
    final boolean instantFlag;

    ClickActionTask(AdHandler handler, AdItemData adItemData, int clickType, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, AdCallback callback, PkgInstallManager.InstallListener installListener, boolean instantFlag) {
        this.handler = handler;
        this.adItemData = adItemData;
        this.clickType = clickType;
        this.material = material;
        this.wifiOnly = wifiOnly;
        this.coordinate = coordinate;
        this.extras = extras;
        this.reporter = reporter;
        this.callback = callback;
        this.installListener = installListener;
        this.instantFlag = instantFlag;
    }

    @Override
    public void run() {
        LogTool.debug("AdHandler", "handleAdClickActionAndSTEvent adItemData=" + (this.adItemData == null ? "null" : this.adItemData.toString()));
        // The item is marked clicked before any branch runs, so even an unmatched clickType leaves
        // it marked.
        this.adItemData.markClicked();
        switch (this.clickType) {
            case 1:
                AdHandler.handleVideoClick(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, null, this.callback);
                break;
            case 2:
                // The check uses the handler's context and the material's package name. An
                // installed package skips all download and landing logic and goes to
                // openInstalledApp in the else branch.
                if (!PackageUtil.isInstalled(this.handler.context, this.material.getPkgName())) {
                    // Interaction type 1 goes to handleDownloadClick with the target URL, and type
                    // 2 goes to handleInstantClick. Any other type falls to handleDefaultClick,
                    // which also receives the material's action parameter and action extra.
                    if (1 == this.material.getInteractionType()) {
                        AdHandler.handleDownloadClick(this.handler, this.adItemData, this.material, this.material.getTargetUrl(), this.wifiOnly, this.coordinate, this.extras, this.reporter, this.installListener, this.callback);
                    } else {
                        if (2 == this.material.getInteractionType()) {
                            AdHandler.handleInstantClick(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.instantFlag, this.installListener, this.callback);
                            // Leaves run early. Nothing follows the switch, so this has the same
                            // effect as break.
                            return;
                        }
                        this.handler.handleDefaultClick(this.adItemData, this.material, this.material.getTargetUrl(), this.wifiOnly, this.coordinate, this.extras, this.reporter, this.installListener, this.material.getActionParam(), this.material.getActionExtra(), this.callback);
                    }
                } else {
                    AdHandler.openInstalledApp(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.installListener, this.callback);
                }
                break;
            case 3:
                // The same installed check as case 2, but with no interaction-type split: an
                // uninstalled package always goes to handleNonClickBt.
                if (!PackageUtil.isInstalled(this.handler.context, this.material.getPkgName())) {
                    AdHandler.handleNonClickBt(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.installListener, this.callback);
                } else {
                    AdHandler.openInstalledApp(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.installListener, this.callback);
                }
                break;
            case 4:
                AdHandler.handleFloatLayerClickBt(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.callback);
                break;
            case 5:
                // Unlike case 4, this is an instance method on the handler rather than a static
                // AdHandler routine that takes the handler as its first argument.
                this.handler.handleFloatLayerNonClickBt(this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, this.callback);
                break;
            case 6:
                // The last case has no break; nothing follows it, so control simply leaves the
                // switch.
                AdHandler.handlePendant(this.handler, this.adItemData, this.material, this.wifiOnly, this.coordinate, this.extras, this.reporter, null, this.callback);
        }

    }
}
