/*
 * Receives each stage of one download, keyed by an int id and reported with its percent, package
 * and URL; only failure carries an error text.
 */
package com.ixtavio.mobad.cmn.service.download;

/**
 * The course of one download: its id, progress in percent, the app's package and the URL.
 */
public interface DownloadCallback {
    void onDownloadStart(int id, int percent, String pkgName, String url);

    void onDownloadProgress(int id, int percent, String pkgName, String url);

    void onDownloadPause(int id, int percent, String pkgName, String url);

    void onDownloadResume(int id, int percent, String pkgName, String url);

    void onDownloadCancel(int id, int percent, String pkgName, String url);

    void onDownloadComplete(int id, int percent, String pkgName, String url);

    /**
     * err is free text; InstallTracker, for one, sends it as "status=<n>,reason=<m>".
     */
    void onDownloadFail(int id, int percent, String pkgName, String url, String err);
}
