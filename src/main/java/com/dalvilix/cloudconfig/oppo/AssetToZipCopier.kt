/*
 * Hands the unpacked directory of a plugin config to ZipConfigController.install, passing item.a()
 * and item.c(). It logs where the config went and returns that location; nothing is deleted here.
 */
package com.dalvilix.cloudconfig.oppo

import java.io.File

/**
 * Puts an unpacked zip (plugin) config (type 3) in place: the directory of its files.
 */
class AssetToZipCopier(
    private val controller: ZipConfigController,
    private val result: ConfigUnzipper.Result,
    private val logger: Logger?
) {
    fun copy(): File {
        val item = result.configItem!!
        val target = controller.install(result.files!!, item.a(), item.c())
        logger?.debug("Asset", "${item.a()} into $target")
        return target
    }
}
