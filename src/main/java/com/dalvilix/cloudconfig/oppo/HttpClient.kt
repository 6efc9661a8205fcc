/*
 * Implementations supply configUrl and receive the ConfigContext they are attached to.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Gives the URL the update check goes to; told when it is attached to a ConfigContext.
 */
interface HttpClient {
    val configUrl: String

    fun onCloudConfigAttached(cloudConfig: ConfigContext)
}
