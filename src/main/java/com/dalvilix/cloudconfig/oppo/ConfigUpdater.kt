/*
 * Drives cloud-config updates for one product: it unpacks bundled configs into the config
 * directory, lists the local configs for a caller, and checks for newer versions through a
 * TaskRunner that is built lazily. ConfigStore keeps the list of configs being checked and records
 * failures. Its listener methods pass load results on to TaskRunner, and pass events and errors on
 * to controller. Instances come only from Factory.create.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.h
import com.heytap.nearx.cloudconfig.bean.i
import java.io.ByteArrayInputStream

/**
 * 配置更新器
 * 负责配置文件的更新，包括检查更新、处理回调、管理更新任务等
 *
 * 主要功能：
 * 1. 检查配置更新
 * 2. 处理加载回调
 * 3. 管理配置存储
 * 4. 处理错误上报
 * 5. 统计和日志记录
 */
class ConfigUpdater private constructor(
    private val controller: ConfigContext,
    private val productId: String,
    private val appId: Int,
    dirConfig: ConfigDirectory,
    matchConditions: MatchConditions
): UpdateListener<h>, ReportListener {

    // 配置目录
    private val dirConfig: ConfigDirectory
    // 匹配条件
    private val matchConditions: MatchConditions

    private var lastUpdateTime: Int

    // 配置存储
    val configStore: ConfigStore

    // 任务运行器，延迟初始化
    private val taskRunner: TaskRunner by lazy {
        // TaskRunner is built on first use. If the ConfigRepository, HttpClient or NetworkMonitor
        // component is missing, the !! throws at that first call rather than at construction.
        val configRepository = controller.component(ConfigRepository::class.java)!!
        TaskRunner(
            dirConfig,
            controller.logger(),
            configStore,
            configRepository,
            controller.component(HttpClient::class.java)!!,
            controller.component(NetworkMonitor::class.java)!!,
            ConfigTaskParams(
                configRepository,
                controller.logger(),
                productId, matchConditions),
            signatureKey, this
        )
    }

    init {
        this.dirConfig = dirConfig
        this.lastUpdateTime = this.dirConfig.lastModified()
        this.matchConditions = matchConditions
        // Built last, after dirConfig and matchConditions are set. The store receives this updater
        // along with the directory and the logger.
        this.configStore = ConfigStore(this, dirConfig, controller.logger())
    }

    /**
     * 检查更新
     * 按配置进行更新检查
     *
     * @param configId 配置ID
     * @param isNetFree 为 false 时不发起请求，直接标记该配置请求失败
     */
    fun checkUpdate(
        context: Context,
        configId: String,
        isNetFree: Boolean
    ) {
        // Acts only when dirConfig.secondsUntilCheck is at most zero and the filter does not match;
        // otherwise nothing happens.
        if (dirConfig.secondsUntilCheck(configId) <= 0 && !ConfigFilter.instance().skip(configId)) {
            if (isNetFree) {
                // If taskRunner has not been used yet, this call builds it.
                taskRunner.checkUpdates(context, listOf(configId) )
            } else {
                // Without network the config is marked failed at once, with the same error that
                // handleTimeoutConfigs raises.
                configStore.fail(0, configId, -4, IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
            }
        }
    }

    /**
     * 加载配置
     * @param context 上下文
     * @param localConfigs 本地配置
     * @param defaultConfigs 默认配置列表
     * @param callback 配置加载回调，用于处理配置加载完成后的后续操作
     */
    fun loadConfigs(
        context: Context,
        localConfigs: List<LocalConfig>,
        defaultConfigs: List<String>,
        callback: (List<h>, () -> Unit) -> Unit
    ) {
        // Defaults join the checking list before anything is read, so requestUpdates skips them
        // while they stay in that list.
        configStore.addChecking(defaultConfigs)

        // Assets are unpacked and copied into dirConfig before checkLocalConfigs lists it, and the
        // store is told which items came from assets.
        val assetConfigs = copyAssetConfigs(context, localConfigs)
        configStore.assetsUnpacked(assetConfigs)
        val mergedConfigs = checkLocalConfigs()

        // configStore.loadedLocally only runs if the callback invokes the passed function, so the
        // caller decides when.
        callback(mergedConfigs) {
            configStore.loadedLocally(mergedConfigs)
        }
    }

    private fun checkLocalConfigs(): List<h> {
        logMessage("start checkout local configFiles and do merge when duplicated.")
        // Any exception from dirConfig.localConfigs is logged and reported and gives an empty
        // list, so loadConfigs still calls its callback, just with nothing.
        return try {
            dirConfig.localConfigs()
        } catch (e: Exception) {
            logMessage("checkUpdateRequest failed, reason is $e", "Request")
            controller.reportError(e.message ?: "", e)
            mutableListOf()
        }.also {
            logMessage("refresh local configs and newConfigList is $it")
        }
    }

    private fun copyAssetConfigs(
        context: Context,
        localConfigs: List<LocalConfig>
    ): List<h> {
        // mapNotNull drops every config whose unzip fails or throws. For example, three inputs
        // with one failing unzip give a two-item list.
        return localConfigs.mapNotNull { localConfig ->
            try {
                val unzipResult = ConfigUnzipper(
                    dirConfig,
                    ByteArrayInputStream(localConfig.bytes()),
                    signatureKey,
                    { queryConfigInfo(it) }
                ).unzip()

                if (unzipResult.success) {
                    // b() picks the copy target. Any other value copies nothing, but the item is
                    // still returned.
                    when (unzipResult.configItem!!.b()) {
                        1 -> {
                            logMessage("Local unzip ConfigItem[${unzipResult.configItem?.a()}] and copy to database dir: $unzipResult", "Asset")
                            AssetToDbCopier(dirConfig, unzipResult, null).copy()
                        }
                        2 -> {
                            logMessage("Local unzip ConfigItem[${unzipResult.configItem?.a()}] and copy to file dir: $unzipResult", "Asset")
                            AssetToFileCopier(dirConfig, unzipResult, null).copy()
                        }
                        3 -> {
                            logMessage("Local unzip ConfigItem[${unzipResult.configItem?.a()}] and copy to ZipFile dir: $unzipResult", "Asset")
                            // If dirConfig is not a ZipConfigController the cast throws, and the
                            // catch below drops the item and reports the error.
                            AssetToZipCopier(dirConfig as ZipConfigController, unzipResult, null).copy()
                        }
                        else -> {}
                    }
                    unzipResult.configItem!!
                } else {
                    logMessage("Local ConfigItem[${unzipResult.configItem?.a()}] ,$unzipResult taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                    null
                }
            } catch (e: Exception) {
                logMessage("copy default assetConfigs failed: $e", "Asset")
                controller.reportError(e.message ?: "copy default assetConfigs failed: ", e)
                null
            }
        }
    }

    /**
     * Passed to ConfigUnzipper as its lookup, so unzipping can use what configStore.trace returns
     * for a config code.
     */
    private fun queryConfigInfo(configCode: String): i =
        configStore.trace(configCode)



    override fun onConfigLoaded(result: h) {
        // Forwards the three parts of the result to taskRunner, building it first if needed.
        taskRunner.loaded(result.a(), result.b(), result.c())
    }

    override fun onLoadFailure(t: Throwable) {
        logMessage("on config Data loaded failure: $t")
    }

    /**
     * config_code, type and version must all be non-null, or the !! throws a NullPointerException.
     * Log lines from the request go out under the TASK tag.
     */
    override fun createUpdateRequest(configItem: UpdateConfigItem): UpdateRequest {
        return UpdateRequest.create(
            appId,
            productId,
            configItem.config_code!!,
            configItem.type!!,
            configItem.version!!,
            matchConditions.app(),
            matchConditions.conditions(),
            controller,
            configStore,
            { logMessage(it, "TASK") }
        )
    }

    override fun reportEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        controller.reportEvent(context, categoryId, eventId, map)
    }

    override fun logError(msg: String, throwable: Throwable) {
        controller.reportError(msg, throwable)
    }

    /**
     * The controller takes version before configId, so the first two arguments swap places here.
     */
    fun reportFailure(configId: String, version: Int, errorCode: Int) {
        controller.reportFailure(version, configId, errorCode)
    }

    /**
     * The default tag is DataSource; other calls in this class pass Request, Asset or TASK.
     */
    private fun logMessage(msg: Any, tag: String="DataSource") {
        msg.toString().also { controller.logger().debug(tag, it) }
    }

    // 测试环境使用测试签名公钥，否则使用内置公钥
    private val signatureKey: String
        get() = if (controller.isTestEnv()) TestEnv.cloudConfigSignatureKey() else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"

    fun updateCheckingList(configList: List<String>) {
        configStore.addChecking(configList)
    }

    /**
     * Kotlin's list minus removes every key already being checked. For example, keys [a, b, c]
     * with b checking leave [a, c]. An empty remainder returns false without touching taskRunner;
     * otherwise the result of checkUpdates is returned.
     */
    fun requestUpdates(context: Context, keyList: List<String>): Boolean {
        val toUpdate = keyList - configStore.checkingConfigs()
        if (toUpdate.isEmpty()) return false

        return taskRunner.checkUpdates(context,toUpdate.toList())
    }

    /**
     * Marks every config still in the checking list as failed with code -4. Null entries are only
     * logged.
     */
    fun handleTimeoutConfigs() {
        configStore.checkingConfigs().forEach { configCode ->
            if (configCode != null) {
                configStore.fail(0, configCode, -4, IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
            } else {
                logMessage("Exception State checkingList[] configId:$configCode is null ")
            }
        }
    }

    /**
     * The constructor is private, so this is the only way to create an updater.
     */
    companion object Factory {
        fun create(controller: ConfigContext, productId: String, appId: Int, dirConfig: ConfigDirectory, matchConditions: MatchConditions): ConfigUpdater {
            return ConfigUpdater(controller, productId, appId, dirConfig, matchConditions)
        }
    }



}
