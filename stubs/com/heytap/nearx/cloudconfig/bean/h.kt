/*
 * Stand-in for the cloud-config library's config item: a config's code, type (1 database, 2 file,
 * 3 zip) and version.
 */
package com.heytap.nearx.cloudconfig.bean

data class h(private val code: String, private val type: Int, private val version: Int) {
    fun a() = code
    fun b() = type
    fun c() = version
}
