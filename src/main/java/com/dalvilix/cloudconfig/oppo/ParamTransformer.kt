/*
 * Lets a caller swap or adjust a query's key-value conditions while keeping their key and value
 * types.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Rewrites a query's condition map before the provider runs it.
 */
interface ParamTransformer {
    fun <K, V> data(map: Map<K, V>): Map<K, V>
}
