/*
 * Stand-in for the cloud-config library's database-config row: its values by column name.
 */
package com.heytap.nearx.cloudconfig.bean

data class CoreEntity(val columns: Map<String, String?>)
