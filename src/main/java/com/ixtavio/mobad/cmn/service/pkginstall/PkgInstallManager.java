/*
 * Starts the system installer on a downloaded APK and waits for the package-added broadcast.
 * install() opens the installer and, only if an activity started, files the ad data and listener
 * under the package name. The receiver registered in the constructor passes each added package to
 * onInstalled, which takes both entries out and reports completion. The two maps are filled and
 * emptied together under the instance lock.
 */
package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixtavio.mobad.model.data.AdItemData;

import java.util.HashMap;
import java.util.Map;

/**
 * Installs a downloaded APK through the system installer and tells the listener when the
 * package shows up as installed.
 */
public final class PkgInstallManager {

    public interface InstallListener {
        void onInstallStarted(AdItemData adItemData, String pkgName);

        void onInstallCompleted(AdItemData adItemData, String pkgName);

        void onInstallFailed(AdItemData adItemData, String pkgName);
    }

    private static PkgInstallManager instance;

    private final Context context;
    private final Map<String, AdItemData> items = new HashMap<>();
    /**
     * May hold null listeners; onInstalled then removes the entry without calling anyone.
     */
    private final Map<String, InstallListener> listeners = new HashMap<>();

    private PkgInstallManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package:<name> data, so without this scheme the filter would
        // match nothing.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The scheme-specific part of package:<name> is the bare package name; null data
                // gives null, which finds no entry.
                onInstalled(intent.getData() == null ? null : intent.getData().getSchemeSpecificPart());
            }
        }, filter);
    }

    public static synchronized PkgInstallManager getInstance(Context context) {
        // Keyed to the application context, so every activity of the app shares one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PkgInstallManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the installer on apk; listener (may be null) hears when pkgName is installed.
     */
    public void install(AdItemData adItemData, String pkgName, Uri apk, InstallListener listener) {
        // NEW_TASK because the stored context is the application context, not an activity; the
        // read grant lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null URI counts as a failed start without trying the activity.
        boolean started = apk != null;
        try {
            if (started) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            started = false;
        }
        if (!started) {
            if (listener != null) {
                listener.onInstallFailed(adItemData, pkgName);
            }
            return;
        }
        synchronized (this) {
            // One pending install per package: a second install of the same package replaces the
            // earlier data and listener.
            items.put(pkgName, adItemData);
            listeners.put(pkgName, listener);
        }
        if (listener != null) {
            // This only means the installer screen opened; if the user cancels, nothing further is
            // reported from here.
            listener.onInstallStarted(adItemData, pkgName);
        }
    }

    private void onInstalled(String pkgName) {
        InstallListener listener;
        AdItemData adItemData;
        synchronized (this) {
            listener = listeners.remove(pkgName);
            // An added package with no entry, such as an app installed some other way, removes
            // nothing and calls nothing.
            adItemData = items.remove(pkgName);
        }
        if (listener != null) {
            listener.onInstallCompleted(adItemData, pkgName);
        }
    }
}
