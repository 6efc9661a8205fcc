package com.dalvilix.cloudconfig.oppo

/**
 * Implementations decide what refresh reloads; the interface fixes neither threading nor a result.
 */
interface Refreshable {

    /**
     * Refreshes the configuration.
     */
    fun refresh()

}
