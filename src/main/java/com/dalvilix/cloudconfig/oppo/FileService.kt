package com.dalvilix.cloudconfig.oppo

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the last known file per config id and the observables that are fed whenever it changes.
 */
class FileService(private val cloudconfig: ConfigContext, private val logger: Logger) :
    ProviderRegistry {

    internal val files = ConcurrentHashMap<String, File>()

    internal val observables = ConcurrentHashMap<String, Observable<File>>()

    internal fun log(subject: Any, tag: String = "FileService") {
        logger.debug(tag, "$subject")
    }

    /**
     * Providers of any other type get no listener.
     */
    override fun registerProvider(provider: EntityProvider<*>) {
        if (provider is ConfigEntityProvider) {
            provider.setFileListener(ConfigFileListener(service = this))
        } else if (provider is ManifestProvider) {
            provider.setFileListener(ManifestFileListener(service = this))
        }
    }

    /**
     * The file changes of configId; a new subscriber first gets the last known file. The config's
     * provider is made (and so registered here) if it was not yet, and again on each state change,
     * so a config whose type is not yet known gets its own provider once it is.
     */
    fun observe(configId: String): Observable<File> {
        val observable = observables.getOrPut(configId) {
            cloudconfig.configTrace(configId).a { cloudconfig.newEntityProvider(configId, 0) }
            Observable.create(SubscribeSource { subscriber -> files[configId]?.let(subscriber) }) {}
        }
        cloudconfig.newEntityProvider(configId, 0)
        return observable
    }
}
