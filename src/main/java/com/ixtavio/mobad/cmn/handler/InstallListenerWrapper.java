/*
 * Wraps an optional install listener so that install events are forwarded to it. On completion it
 * also fires the material's install-complete trackers and notifies InstallTracker of the package.
 * Started and failed events are only forwarded. As in DownloadCallbackImpl, equality and hashing
 * follow the material's ad id.
 */
package com.ixtavio.mobad.cmn.handler;

import android.text.TextUtils;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.cmn.service.download.InstallTracker;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.report.TrackerManager;

/*package */ class InstallListenerWrapper implements PkgInstallManager.InstallListener {

    final AdHandler handler;

    final PkgInstallManager.InstallListener delegate;

    final MaterialData material;

    InstallListenerWrapper(AdHandler handler, PkgInstallManager.InstallListener listener, MaterialData material) {
        this.handler = handler;
        this.delegate = listener;
        this.material = material;
    }

    @Override
    public void onInstallCompleted(AdItemData adItemData, String pkgName) {
        LogTool.debug("AdHandler", "notifyInstallCompletedEvent pkgName = " + pkgName);
        // A null delegate is allowed: forwarding is skipped, but the trackers and InstallTracker
        // still run.
        if (this.delegate != null) {
            this.delegate.onInstallCompleted(adItemData, pkgName);
        }
        // Runs after the delegate returns. A null or empty tracker list fires nothing.
        if(material.getInstallCompleteTrackers() != null  && material.getInstallCompleteTrackers().size() > 0){
            TrackerManager.getInstance().setUrls(material.getInstallCompleteTrackers()).report(handler.context);
        }
        // Runs on every completion, whether or not there is a delegate or a tracker list.
        InstallTracker.getInstance(handler.context).notifyInstalled(pkgName);
    }

    @Override
    public void onInstallStarted(AdItemData adItemData, String pkgName) {
        if (this.delegate != null) {
            this.delegate.onInstallStarted(adItemData, pkgName);
        }

    }

    @Override
    public void onInstallFailed(AdItemData adItemData, String pkgName) {
        if (this.delegate != null) {
            this.delegate.onInstallFailed(adItemData, pkgName);
        }

    }
    @Override
    public boolean equals(Object obj) {
        // Matching hash codes alone make two objects equal; hashCode shows how the ad id drives
        // this.
        if(this == obj || (obj != null && obj.hashCode() == this.hashCode())){
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String adId = material.getAdId();
        if(TextUtils.isEmpty(adId)){
            return super.hashCode();
        }
        return adId.hashCode();
    }
}
