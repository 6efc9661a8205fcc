/*
 * Records a changed config file in the FileService and pushes it to the observable stored under
 * that config id. If the file equals the one already stored for the id, nothing is stored, pushed
 * or logged.
 */
package com.dalvilix.cloudconfig.oppo

import java.io.File

internal class ManifestFileListener(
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
