/*
 * A thin wrapper over android.util.Log with one method per level. Nothing is filtered, so every
 * call reaches logcat.
 */
package com.dalvilix.cloudconfig.oppo

import android.util.Log

/**
 * Log of the cloud-config client and the HTTP DNS cache: each line goes to logcat under its tag.
 */
class Logger {

    fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
