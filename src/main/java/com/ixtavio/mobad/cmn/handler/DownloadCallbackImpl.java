/*
 * Reacts to download events for one ad by sending reports through ClickReporter and, when the
 * material lists them, firing its tracker URLs through TrackerManager. Start and complete both
 * report and fire trackers, while failure only reports, together with the error text. Progress,
 * pause, resume and cancel do nothing. Equality and hashing are keyed on the material's ad id, so
 * two callbacks built for the same ad compare equal.
 */
package com.ixtavio.mobad.cmn.handler;

import android.text.TextUtils;

import com.ixtavio.mobad.cmn.handler.click.ClickReporter;
import com.ixtavio.mobad.cmn.service.download.DownloadCallback;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.report.TrackerManager;

/*package */ class DownloadCallbackImpl implements DownloadCallback {

    final AdHandler handler;

    final AdItemData adItemData;

    final MaterialData material;


    DownloadCallbackImpl(AdHandler handler,AdItemData adItemData, MaterialData material) {
        this.handler = handler;
        this.adItemData = adItemData;
        this.material = material;
    }

    @Override
    public void onDownloadStart(int id, int percent, String pkgName, String url) {
        // The report uses the first entry of the item's material list rather than the stored
        // material, so that list must be non-empty. The trackers below come from the stored
        // material.
        ClickReporter.reportDownloadStart(this.handler.context, this.adItemData, this.adItemData.getMaterialDataList().get(0));
        // Trackers fire only when the list is non-null and has at least one URL.
        if(material.getDownloadStartTrackers() != null && material.getDownloadStartTrackers().size() > 0){
            TrackerManager.getInstance().setUrls(material.getDownloadStartTrackers()).report(handler.context);
        }
    }

    @Override
    public void onDownloadProgress(int id, int percent, String pkgName, String url) {
    }

    @Override
    public void onDownloadPause(int id, int percent, String pkgName, String url) {
    }

    @Override
    public void onDownloadResume(int id, int percent, String pkgName, String url) {
    }

    @Override
    public void onDownloadCancel(int id, int percent, String pkgName, String url) {
    }

    @Override
    public void onDownloadComplete(int id, int percent, String pkgName, String url) {
        ClickReporter.reportDownloadComplete(this.handler.context, this.adItemData, this.adItemData.getMaterialDataList().get(0));
        if(material.getDownloadCompleteTrackers() != null && material.getDownloadCompleteTrackers().size() > 0){
            TrackerManager.getInstance().setUrls(material.getDownloadCompleteTrackers()).report(handler.context);
        }
    }

    @Override
    public void onDownloadFail(int id, int percent, String pkgName, String url, String err) {
        // No tracker list is fired on failure; only the report carrying err is sent.
        ClickReporter.reportDownloadFail(this.handler.context, this.adItemData, this.adItemData.getMaterialDataList().get(0), err);
    }

    @Override
    public boolean equals(Object obj) {
        // Any object whose hash code matches counts as equal, so two callbacks for the same
        // non-empty ad id are equal even as distinct objects.
        if(this == obj || (obj != null && obj.hashCode() == this.hashCode())){
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String adId = material.getAdId();
        // A null or empty ad id falls back to the identity hash, so such a callback equals only
        // itself unless another hash happens to match.
        if(TextUtils.isEmpty(adId)){
            return super.hashCode();
        }
        return adId.hashCode();
    }
}
