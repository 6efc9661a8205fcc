/*
 * An HttpClient holding a fixed config URL; attaching it to a ConfigContext does nothing.
 */
package com.dalvilix.cloudconfig.oppo

class ConfigUrl(
    configUrl: String
) :
    HttpClient {

    private val url: String = configUrl

    override val configUrl: String
        get() = url


    override fun onCloudConfigAttached(cloudConfig: ConfigContext) {
    }
}
