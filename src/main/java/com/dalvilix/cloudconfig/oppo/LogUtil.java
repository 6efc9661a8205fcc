/*
 * A static logging switch with two error-level helpers; while isDebug is false they print nothing.
 */
package com.dalvilix.cloudconfig.oppo;

import android.util.Log;

/**
 * SDK log: every line goes to logcat under the caller's tag while isDebug is on.
 */
public class LogUtil {

    /** Debug switch; it is also handed to the ad and push SDKs as their debug flag. */
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into "null", so Log.e never receives null text.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logException(String tag, String msg, Throwable t) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
