/*
 * Stores a config's new file in the FileService and pushes it to the observable kept under the
 * same id. A file equal to the one already stored for that id is not stored, pushed or logged.
 */
package com.dalvilix.cloudconfig.oppo

import java.io.File

internal class ConfigFileListener(
    private val service: FileService
) : (String, File) -> Unit {

    override fun invoke(configId: String, file: File) {
        onFileChanged(configId, file)
    }

    fun onFileChanged(configId: String, file: File) {

        if (service.files[configId] != file) {

            service.files[configId] = file

            service.observables.asSequence()
                .filter { it.key == configId }
                .forEach { it.value.onNext(file) }

            service.log(
                "on File configChanged: $configId -> $file .."
            )
        }
    }
}
