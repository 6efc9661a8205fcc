/*
 * Builds one JSON update request from the product id, the match conditions and each local code
 * with its version. It posts the request through ConfigRepository and turns the answer's items
 * array into UpdateConfigItem values. Network and JSON errors are not caught here and reach the
 * caller.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * The update check of one product: asks the server which of the given configs have a version
 * newer than the local one.
 */
class ConfigTaskParams(
    private val repository: ConfigRepository,
    private val logger: Logger,
    private val productId: String,
    private val conditions: MatchConditions
) {
    fun check(url: String, localVersions: Map<String, Int>): List<UpdateConfigItem> {
        val configs = JSONArray()
        localVersions.forEach { (code, version) ->
            configs.put(JSONObject().put("config_code", code).put("version", version))
        }
        val request = JSONObject().put("productId", productId).put("app", conditions.app())
            .put("conditions", JSONObject(conditions.conditions())).put("configs", configs)
        // The answer must be a JSON object with an items array; getJSONArray throws JSONException
        // when it is missing.
        val items = JSONObject(String(repository.post(url, request))).getJSONArray("items")
        logger.debug("Check", "$url answered $items")
        // Each item needs config_code, type and version, and one missing field throws for the
        // whole check. An empty array gives an empty list.
        return (0 until items.length()).map {
            val item = items.getJSONObject(it)
            UpdateConfigItem(item.getString("config_code"), item.getInt("type"), item.getInt("version"))
        }
    }
}
