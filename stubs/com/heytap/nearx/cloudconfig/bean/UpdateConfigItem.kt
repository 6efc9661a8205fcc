/*
 * Stand-in for the cloud-config library's update-check answer item: a config that has a newer version.
 */
package com.heytap.nearx.cloudconfig.bean

data class UpdateConfigItem(val config_code: String?, val type: Int?, val version: Int?)
