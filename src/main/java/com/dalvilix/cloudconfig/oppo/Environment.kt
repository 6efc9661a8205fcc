/*
 * Build environments. Every constant shares the same update-check URL taken from TestEnv, and only
 * DEV and TEST count as test environments.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.env.TestEnv

enum class Environment {
    RELEASE, TEST, DEV;

    /**
     * Nearx动态配置时，用于检查配置版本更新URL.
     */
    val checkUpdateUrl: String
        get() = "${TestEnv.cloudConfigUrl()}/v2/checkUpdate"

    fun isTestEnv(): Boolean {
        return this == DEV || this == TEST
    }

}
