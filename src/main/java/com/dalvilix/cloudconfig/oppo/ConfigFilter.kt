/*
 * One shared filter, reached through instance(). skip is true for a blank id or one holding '/' or
 * '@', so "a/b" and " " are skipped but "abc" is not.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Keeps config codes that cannot name a config on disk (blank, or with '/' or '@') out of checks.
 */
class ConfigFilter private constructor() {

    /** True when configId is to be skipped. */
    fun skip(configId: String): Boolean = configId.isBlank() || configId.contains('/') || configId.contains('@')

    companion object {
        private val INSTANCE = ConfigFilter()

        fun instance() = INSTANCE
    }
}
