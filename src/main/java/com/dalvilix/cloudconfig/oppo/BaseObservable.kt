/*
 * Queries a config's entities through the entity provider that the ConfigContext builds for
 * configCode, then hands the list to a QueryResultAdapter, which shapes the returned value. The
 * companion's create returns a ConfigObservable when deliver is true; otherwise it returns a plain
 * BaseObservable whose query answers at once. For a CoreEntityProvider, each non-null entity is
 * passed through the converter found for CoreEntity. Any exception is logged, and the adapter is
 * then given an empty list.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.k
import java.util.concurrent.atomic.AtomicBoolean

open class BaseObservable<T> protected constructor(
    private val cloudConfig: ConfigContext,
    val configCode: String
) {
    internal val tag = "Observable[$configCode]"

    /**
     * Set by the first query that has non-empty parameter maps, so buildConverter rewrites the
     * maps at most once for each instance.
     */
    private val subscribed = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    private val provider: EntityProvider<*> =
        cloudConfig.newEntityProvider(configCode, 0) as EntityProvider<Any>

companion object Companion {
    fun <T> create(cloudConfig: ConfigContext, configCode: String, deliver: Boolean): BaseObservable<T> {
        return if (deliver) {
            ConfigObservable(cloudConfig, configCode)
        } else {
            BaseObservable<T>(cloudConfig, configCode)
        }
    }
}

    open fun <R : Any> query(queryParams: k, adapter: QueryResultAdapter): R? {
        return queryWithAdapter(queryParams, adapter)
    }

    private fun transformParams(converter: Any?, map: MutableMap<String, String>?) {
        if (map.isNullOrEmpty() || converter !is ParamTransformer) {
            return
        }
        val result = converter.data<String, String>(map)

        // The transformed pairs are computed before clearing, because the transformer reads the
        // map. Clearing and refilling keeps the caller's map object, which now holds only the new
        // pairs.
        map.clear()

        map.putAll(result)
    }

    private fun <T> buildConverter(queryParams: k, resultType: Class<T>): Converter<T, *>? {
        val converter = cloudConfig.converter(resultType, queryParams.b())

        if (queryParams.d().isNullOrEmpty()
            && queryParams.e().isNullOrEmpty()
        ) {
            return converter
        }

        if (!subscribed.get()) {
            this.transformParams(converter, queryParams.d())
            this.transformParams(converter, queryParams.e())
            this.subscribed.set(true)
        }

        return converter
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <R : Any> queryWithAdapter(queryParams: k, adapter: QueryResultAdapter): R? {

        return try {

            // Any other provider type yields an empty list, which still goes to the adapter like a
            // normal result.
            var queryResult = when (provider) {
                is CoreEntityProvider -> {
                    val converter = buildConverter(queryParams, CoreEntity::class.java)

                    provider.query(queryParams)
                        .filterNotNull()
                        .map { any ->
                            converter?.query(any) ?: any
                        }
                }

                is ManifestProvider -> {
                    provider.query(queryParams)
                }

                is ConfigEntityProvider -> {
                    provider.query(queryParams)
                }

                else -> emptyList<Any>()
            }

            cloudConfig.logger().verbose(
                "Query[$configCode]",
                "\n$queryParams, \nEntityProvider：${provider.javaClass.simpleName}, \nQueryResult：$queryResult"
            )

            adapter.query(queryParams, queryResult)

        } catch (ex: Exception) {
            cloudConfig.logger()
                .error("Query[$configCode]", "query entities failed , reason is $ex")
            adapter.query(queryParams, emptyList<Any>())
        }
    }
}
