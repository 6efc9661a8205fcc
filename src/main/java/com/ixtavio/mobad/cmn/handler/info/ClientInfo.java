/*
 * Builds two small JSON strings, one describing the running app from its own PackageInfo and one
 * describing the Android build. Either falls back to "{}" on a read or JSON error, so callers
 * always get parseable JSON text.
 */
package com.ixtavio.mobad.cmn.handler.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's and the platform's description for pages, as JSON text.
 */
public final class ClientInfo {

    private ClientInfo() {
    }

    /** {"pkg", "versionName", "versionCode"} of the app; "{}" when it can't be read. */
    public static String getAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            // Flags 0 requests only the basic PackageInfo fields, which include the version name
            // and code read below.
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field, so on newer platforms it carries only the low part of
            // the long version code.
            info.put("pkg", pkg.packageName).put("versionName", pkg.versionName).put("versionCode", pkg.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return "{}";
        }
        return info.toString();
    }

    /** {"os", "osVersion", "apiLevel"} of the Android platform. */
    public static String getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            // RELEASE goes in as text and SDK_INT as a number.
            info.put("os", "android").put("osVersion", Build.VERSION.RELEASE).put("apiLevel", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return "{}";
        }
        return info.toString();
    }
}
