/*
 * Builds one download request from the config's identity and the app's conditions, then posts it
 * through the given repository. create packs every field into a single JSON body. execute derives
 * the download URL from the HttpClient's config URL and returns the bytes, or records the failure
 * in the ConfigStore and returns null.
 */
package com.dalvilix.cloudconfig.oppo

import org.json.JSONObject
import java.io.IOException

/**
 * Fetches the archive of one config version, matched to the app's conditions, from the download
 * address beside the update-check URL.
 */
class UpdateRequest private constructor(
    private val body: JSONObject,
    private val configCode: String,
    private val version: Int,
    private val controller: ConfigContext,
    private val configStore: ConfigStore,
    private val log: (String) -> Unit
) {
    /** The archive, or null when the download failed; the config is then marked failed (-1). */
    fun execute(repository: ConfigRepository): ByteArray? {
        // Everything after the last slash is replaced, so "a/b/check" becomes "a/b/download"; with
        // no slash the whole URL is kept, giving "check/download".
        val url = controller.component(HttpClient::class.java)!!.configUrl.substringBeforeLast('/') + "/download"
        return try {
            repository.post(url, body).also { log("downloaded $configCode version $version: ${it.size} bytes") }
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception reaches the caller without a
            // failure record.
            configStore.fail(version, configCode, -1, e)
            null
        }
    }

    companion object {
        fun create(
            appId: Int, productId: String, configCode: String, type: Int, version: Int,
            app: String, conditions: Map<String, String>,
            controller: ConfigContext, configStore: ConfigStore, log: (String) -> Unit
        ): UpdateRequest {
            val body = JSONObject().put("appId", appId).put("productId", productId)
                .put("config_code", configCode).put("type", type).put("version", version)
                .put("app", app).put("conditions", JSONObject(conditions))
            return UpdateRequest(body, configCode, version, controller, configStore, log)
        }
    }
}
