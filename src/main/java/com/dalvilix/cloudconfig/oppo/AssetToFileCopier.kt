/*
 * Moves the one unpacked file of a file config to its type 2 path, replacing what was there, and
 * then deletes the unpacked directory. single() throws when the directory holds no file or more
 * than one, and place throws IOException when the move fails.
 */
package com.dalvilix.cloudconfig.oppo

import java.io.File

/**
 * Puts an unpacked file config (type 2) in place: its one file.
 */
class AssetToFileCopier(
    private val dirConfig: ConfigDirectory,
    private val result: ConfigUnzipper.Result,
    private val logger: Logger?
) {
    fun copy(): File {
        val item = result.configItem!!
        val target = dirConfig.place(result.files!!.listFiles()!!.single(), dirConfig.path(item.a(), 2, item.c()))
        result.files.deleteRecursively()
        logger?.debug("Asset", "${item.a()} into $target")
        return target
    }
}
