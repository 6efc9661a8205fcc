/*
 * A static pass-through to android.util.Log: each method maps one level onto Log.d, Log.i, Log.w
 * or Log.e with the same tag, message and throwable.
 */
package com.ixtavio.cmn.base.log;

import android.util.Log;

/**
 * The one log wrapper of the ixtavio code (callers once also named it LogUtil, LogUtils and Logger).
 */
public final class LogTool {

    private LogTool() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    /**
     * error always takes a throwable, because there is no overload with only a message.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
