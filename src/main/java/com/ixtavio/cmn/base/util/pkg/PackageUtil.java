/*
 * Tells whether a package is installed by asking PackageManager for its info, treating
 * NameNotFoundException as not installed.
 */
package com.ixtavio.cmn.base.util.pkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageUtil {

    private PackageUtil() {
    }

    public static boolean isInstalled(Context context, String pkgName) {
        // A null or empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
