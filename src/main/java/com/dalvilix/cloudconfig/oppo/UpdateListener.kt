/*
 * Generic over the loaded config's type; extending ReportListener, implementers also answer its
 * callbacks.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem

/**
 * Told by the TaskRunner of each loaded config and failure; makes the request for each newer config.
 */
interface UpdateListener<T> : ReportListener {
    fun onConfigLoaded(result: T)

    fun onLoadFailure(t: Throwable)

    fun createUpdateRequest(configItem: UpdateConfigItem): UpdateRequest
}
