/*
 * Reads the app's package name, installed version code and SDK level once, at construction, so
 * app() and conditions() keep returning those same values.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import android.os.Build

/**
 * What the server matches a config against: the app's package (app) and its version and the
 * Android level (conditions).
 */
class MatchConditions(context: Context) {
    private val app = context.packageName

    /**
     * For example, version code 42 on an SDK 33 device gives {appVersion=42, sdk=33}, with both
     * values as strings.
     */
    private val conditions = mapOf(
        "appVersion" to context.packageManager.getPackageInfo(app, 0).longVersionCode.toString(),
        "sdk" to Build.VERSION.SDK_INT.toString()
    )

    fun app(): String = app

    fun conditions(): Map<String, String> = conditions
}
