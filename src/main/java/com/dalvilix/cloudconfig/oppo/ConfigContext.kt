/*
 * Wires the cloud-config parts of one product together and is the object those parts call back
 * into. Construction fixes the components, attaches the HTTP component and creates the updater
 * over a ZipConfigController rooted at files/cloudconfig/<productId>. start then loads the configs
 * and checks the default ones once loading commits. newEntityProvider caches one provider per
 * config code and type, subscribes it to the trace and registers it with fileService, so repeated
 * queries share one provider.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.i
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * The cloud-config client of one product. It builds the updater over a config directory in the
 * app's files, makes the entity providers that queries run through (handing each to the file
 * service) and answers the parts' calls for components, converters, traces, logging and reports.
 * Components by default: ConfigRepository, ConfigUrl of the environment's check URL, NetworkMonitor.
 */
class ConfigContext(
    private val context: Context,
    private val productId: String,
    appId: Int,
    environment: Environment = Environment.RELEASE,
    private val logger: Logger = Logger(),
    private val useLocalResult: Boolean = true,
    private val skipLocalLoaded: Boolean = false,
    components: Map<Class<*>, Any> = emptyMap()
) {
    private val testEnv = environment.isTestEnv()

    /**
     * The caller's components are added after the defaults, so an entry for the same class
     * replaces the default one. A given NetworkMonitor, for example, is used in place of the one
     * built here.
     */
    private val components = ConcurrentHashMap<Class<*>, Any>(
        mapOf(
            ConfigRepository::class.java to ConfigRepository(),
            HttpClient::class.java to ConfigUrl(environment.checkUpdateUrl),
            NetworkMonitor::class.java to NetworkMonitor(context)
        ) + components
    )

    /**
     * Keyed by "code/type", such as "abc/2". Entries are never removed, so a provider lives as
     * long as this context.
     */
    private val providers = ConcurrentHashMap<String, EntityProvider<*>>()

    val fileService = FileService(this, logger)

    val updater: ConfigUpdater

    /**
     * Runs after the properties above, so components and fileService exist before component() is
     * called and this context is handed to the updater. The HttpClient entry, which is the
     * caller's if one was given, is attached first.
     */
    init {
        component(HttpClient::class.java)!!.onCloudConfigAttached(this)
        // The root is per product under the app's files dir, so two products never share a config
        // folder.
        val dirConfig = ZipConfigController(File(context.filesDir, "cloudconfig/$productId"), CHECK_INTERVAL)
        updater = ConfigUpdater.create(this, productId, appId, dirConfig, MatchConditions(context))
    }

    /**
     * Loads the bundled and local configs, then checks the default ones; those whose check is
     * still open after TIMEOUT are failed.
     */
    fun start(localConfigs: List<LocalConfig>, defaultConfigs: List<String>) {
        updater.loadConfigs(context, localConfigs, defaultConfigs) { _, commit ->
            commit()
            val online = component(NetworkMonitor::class.java)!!.isConnected()
            defaultConfigs.forEach { updater.checkUpdate(context, it, online) }
        }
        // Posted on the main looper one minute after start, whether or not loading has finished,
        // and it runs once.
        Handler(Looper.getMainLooper()).postDelayed({ updater.handleTimeoutConfigs() }, TIMEOUT)
    }

    /** The provider for the config's type: the given one, else the trace's, else database. */
    fun newEntityProvider(configCode: String, type: Int): EntityProvider<*> {
        val trace = configTrace(configCode)
        // A positive type wins, and 0 or less falls back to the trace's type. For example, ("abc",
        // 0) with a trace type of 3 gives a ManifestProvider stored under "abc/3".
        val configType = if (type > 0) type else trace.type
        return providers.getOrPut("$configCode/$configType") {
            val provider = when (configType) {
                2 -> ConfigEntityProvider(trace)
                3 -> ManifestProvider(trace)
                else -> CoreEntityProvider(trace)
            }
            // The callback passed to trace.a forwards each state to the provider, together with
            // the code and the product id.
            trace.a { state -> provider.onConfigChanged(configCode, state, productId) }
            fileService.registerProvider(provider)
            provider
        }
    }

    /** Rows of a database config become objects of entityType when it is a class. */
    @Suppress("UNCHECKED_CAST")
    fun <T> converter(type: Class<T>, entityType: Type?): Converter<T, *>? =
        if (type == CoreEntity::class.java && entityType is Class<*> && entityType != CoreEntity::class.java) {
            EntityConverter(entityType) as Converter<T, *>
        } else {
            null
        }

    fun logger() = logger

    fun configTrace(configCode: String): i = updater.configStore.trace(configCode)

    fun useLocalResult() = useLocalResult

    fun skipLocalLoaded() = skipLocalLoaded

    /** The component of that type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> component(type: Class<T>): T? = components[type] as T?

    /** Test environment: archives are checked against TestEnv's key. */
    fun isTestEnv() = testEnv

    /** Error report. */
    fun reportError(msg: String, t: Throwable) {
        logger.error(TAG, "$msg: $t")
    }

    /** Statistics event. */
    @Suppress("UNUSED_PARAMETER")
    fun reportEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        logger.info(TAG, "event $categoryId/$eventId $map")
    }

    /** A failure the app reports: the config is marked failed with errorCode. */
    fun reportFailure(version: Int, configId: String, errorCode: Int) {
        // An IllegalStateException is built here from errorCode, as no throwable comes with a
        // reported failure.
        updater.configStore.fail(version, configId, errorCode, IllegalStateException("reported failure $errorCode"))
    }

    private companion object {
        const val TAG = "CloudConfig"
        const val CHECK_INTERVAL = 60
        /**
         * In milliseconds, as postDelayed expects: one minute.
         */
        const val TIMEOUT = 60_000L
    }
}
