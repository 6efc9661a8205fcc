/*
 * Static readers over PackageManager. getMetaData loads the application's meta-data bundle and
 * returns a value as text. getInt parses that text for getInitTime and getChannel, and
 * getVersionCode reads versionCode. Every failure is logged and turned into null or 0, so callers
 * never see an exception from these methods.
 */
package com.dalvilix.cloudconfig.oppo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's &lt;meta-data&gt; values and its version from the manifest.
 */
public class ManifestMetaReader {

    private static final String TAG = "ManifestMetaReader";

    /** The meta-data value as text, or null when the key is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            // Without GET_META_DATA, metaData comes back without the manifest values.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Values of any type become text, so an integer meta-data 5 gives "5".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            LogUtil.logException(TAG, "getMetaData---" + key, e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            LogUtil.logException(TAG, "getVersionCode", e);
            return 0;
        }
    }

    /** The SDK init time configured for the package (meta-data "init_time"), 0 when absent. */
    public static int getInitTime(Context context) {
        return getInt(context, "init_time");
    }

    /** The numeric channel id (meta-data "channel"), 0 when absent. */
    public static int getChannel(Context context) {
        return getInt(context, "channel");
    }

    private static int getInt(Context context, String key) {
        String value = getMetaData(context, key);
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" or "abc" is logged
            // and gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LogUtil.logException(TAG, "getInt---" + key, e);
            return 0;
        }
    }
}
