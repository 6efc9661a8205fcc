package com.dalvilix.cloudconfig.oppo

/**
 * Database file name, schema version and the entity classes, one table each.
 */
class DatabaseConfig(
    val name: String,
    val version: Int,
    val entities: Array<Class<*>>
)
