/*
 * The supplied function runs on every bytes() call; nothing is cached.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * A config archive bundled with the app, read when the client starts.
 */
class LocalConfig(private val source: () -> ByteArray) {
    fun bytes(): ByteArray = source()
}
