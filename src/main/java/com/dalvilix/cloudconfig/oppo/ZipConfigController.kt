/*
 * Adds install, which places an unpacked config directory at the path the base class builds from
 * code, 3 and version.
 */
package com.dalvilix.cloudconfig.oppo

import java.io.File

/**
 * The config directory that also takes zip (plugin) configs, each a directory of files.
 */
class ZipConfigController(root: File, checkInterval: Int) : ConfigDirectory(root, checkInterval) {

    fun install(unpacked: File, code: String, version: Int): File = place(unpacked, path(code, 3, version))
}
