/*
 * Lets the update code send a statistics event by category, event id and string map, and pass on
 * errors together with their cause.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context

/**
 * Takes the update's statistics events and errors.
 */
interface ReportListener {
    fun reportEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun logError(msg: String, throwable: Throwable)
}
