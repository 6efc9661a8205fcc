package com.heytap.nearx.cloudconfig.bean

/**
 * Stand-in for the cloud-config library's update-check answer item: a config that has a newer version.
 */
data class UpdateConfigItem(val config_code: String?, val type: Int?, val version: Int?)
