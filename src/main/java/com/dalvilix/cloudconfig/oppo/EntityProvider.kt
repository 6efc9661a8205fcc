/*
 * Implemented by the file and database config providers; onConfigChanged carries the id, state and
 * module name.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Serves the local entities of one config; told whenever a config's state changes.
 */
interface EntityProvider<T> {
    fun onConfigChanged(configId: String, configState: Int, moduleName: String)
}
