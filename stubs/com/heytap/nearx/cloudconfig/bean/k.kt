/*
 * Stand-in for the cloud-config library's query parameters: the type the caller wants back (a List
 * for all results), the entity type the rows are converted to, the equality and LIKE conditions by
 * field name, and the default answer when nothing matches.
 */
package com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Type

class k(
    private val returnType: Type,
    private val entityType: Type? = null,
    private val equalTo: MutableMap<String, String>? = null,
    private val like: MutableMap<String, String>? = null,
    private val defaultValue: Any? = null
) {
    fun a() = returnType
    fun b() = entityType
    fun d() = equalTo
    fun e() = like
    fun f() = defaultValue

    override fun toString() =
        "QueryParams(returnType=$returnType, entityType=$entityType, equalTo=$equalTo, like=$like, default=$defaultValue)"
}
