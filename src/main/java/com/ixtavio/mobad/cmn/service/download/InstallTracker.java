/*
 * Drives an ad's app from download to install. download() enqueues the APK with the system
 * DownloadManager and keeps the request's details in running under the download id. The completion
 * broadcast calls onFinished, which takes that entry out, reads the final status, and either
 * reports failure or reports completion, records the id under the package in awaitingInstall and
 * passes the file to PkgInstallManager. notifyInstalled(pkg) later pulls that id and removes the
 * download. Both maps are guarded by the instance lock.
 */
package com.ixtavio.mobad.cmn.service.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries an ad's app from download to install: downloads the APK with DownloadManager, tells
 * the DownloadCallback how it went, hands a finished APK to PkgInstallManager, and once the app
 * is installed removes the APK.
 */
public final class InstallTracker {

    /**
     * Single shared instance, replaced when a different application context is passed; guarded by
     * the class lock in getInstance.
     */
    private static InstallTracker instance;

    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Downloads enqueued by this instance and not yet finished, keyed by DownloadManager id.
     */
    private final Map<Long, Download> running = new HashMap<>();
    /**
     * Package name to the id of its finished APK, kept until notifyInstalled; a second download of
     * the same package overwrites the earlier id.
     */
    private final Map<String, Long> awaitingInstall = new HashMap<>();

    /**
     * What onFinished needs to report the result and start the install once the system says the
     * download ended.
     */
    private static final class Download {
        final String url;
        final String pkgName;
        final AdItemData adItemData;
        final DownloadCallback callback;
        final PkgInstallManager.InstallListener installListener;

        Download(String url, String pkgName, AdItemData adItemData, DownloadCallback callback, PkgInstallManager.InstallListener installListener) {
            this.url = url;
            this.pkgName = pkgName;
            this.adItemData = adItemData;
            this.callback = callback;
            this.installListener = installListener;
        }
    }

    private InstallTracker(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Every completion broadcast goes to onFinished; an id not found in running, such as -1
        // when the extra is missing, is ignored there.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onFinished(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static synchronized InstallTracker getInstance(Context context) {
        // Compares against the application context, so calls from different activities of one app
        // share the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new InstallTracker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Downloads the APK at url; wifiOnly holds it back until Wi-Fi is connected.
     */
    public long download(String url, String pkgName, boolean wifiOnly, AdItemData adItemData, DownloadCallback callback, PkgInstallManager.InstallListener installListener) {
        // The APK is saved in the app's external files Downloads folder as <pkgName>.apk.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive").setTitle(pkgName)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, pkgName + ".apk")
                .setAllowedNetworkTypes(wifiOnly ? DownloadManager.Request.NETWORK_WIFI
                        : DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        long id = downloadManager.enqueue(request);
        synchronized (this) {
            // Stored right after enqueue under the lock; onFinished removes it under the same
            // lock, so each entry is handled at most once.
            running.put(id, new Download(url, pkgName, adItemData, callback, installListener));
        }
        // The long id is cast to int for the callback, and the start is reported at 0 percent on
        // the calling thread.
        callback.onDownloadStart((int) id, 0, pkgName, url);
        return id;
    }

    private void onFinished(long id) {
        Download download;
        synchronized (this) {
            // Removing first means a repeated broadcast for the same id finds nothing and returns.
            download = running.remove(id);
        }
        if (download == null) {
            return;
        }
        // The defaults stay -1 and 0 when the query finds no row, and that case then counts as a
        // failure.
        int status = -1;
        int reason = 0;
        // try-with-resources closes the cursor even when a column read throws.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
        }
        LogTool.debug("InstallTracker", "download " + id + " of " + download.pkgName + " ended, status=" + status);
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            // Any status other than successful is a failure; for example status 16 with reason 404
            // sends err "status=16,reason=404" at 0 percent.
            download.callback.onDownloadFail((int) id, 0, download.pkgName, download.url, "status=" + status + ",reason=" + reason);
            return;
        }
        download.callback.onDownloadComplete((int) id, 100, download.pkgName, download.url);
        synchronized (this) {
            // Recorded before the installer is started, so notifyInstalled can find the id even if
            // the install ends quickly.
            awaitingInstall.put(download.pkgName, id);
        }
        // getUriForDownloadedFile may return null; PkgInstallManager then reports an install
        // failure to the listener.
        PkgInstallManager.getInstance(context).install(download.adItemData, download.pkgName,
                downloadManager.getUriForDownloadedFile(id), download.installListener);
    }

    /**
     * The app pkgName is installed: its downloaded APK is no longer needed.
     */
    public void notifyInstalled(String pkgName) {
        Long id;
        synchronized (this) {
            id = awaitingInstall.remove(pkgName);
        }
        if (id != null) {
            // Removing the download from DownloadManager also deletes its file; a package never
            // recorded, or already handled, is ignored.
            downloadManager.remove(id);
        }
    }
}
