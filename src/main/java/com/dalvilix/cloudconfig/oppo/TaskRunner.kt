/*
 * checkUpdates records the ids as checking and queues check on the shared Scheduler thread. check
 * asks the server through taskParams, marks the ids the server left out as checked, and passes
 * each returned item to load, which downloads through the listener, unpacks with ConfigUnzipper
 * and copies by kind. configStore holds each id's trace, which both the request and fail read.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.h
import java.io.ByteArrayInputStream

/**
 * Runs update checks off the caller's thread: asks the server which configs are newer, then
 * fetches, checks and unpacks each and hands it to the listener. A failure marks its config failed:
 * -8 no network, -4 check failed, -1 download failed, -2 archive rejected, -3 unpacking failed.
 */
class TaskRunner(
    private val dirConfig: ConfigDirectory,
    private val logger: Logger,
    private val configStore: ConfigStore,
    private val repository: ConfigRepository,
    private val httpClient: HttpClient,
    private val networkMonitor: NetworkMonitor,
    private val taskParams: ConfigTaskParams,
    private val signatureKey: String,
    private val listener: UpdateListener<h>
) {
    /** Starts checking configIds, which join the checking list; false when there is none. */
    fun checkUpdates(context: Context, configIds: List<String>): Boolean {
        if (configIds.isEmpty()) return false
        // Recorded before queuing, so the ids count as checking while they wait behind earlier
        // tasks on the single Scheduler thread.
        configStore.addChecking(configIds)
        Scheduler.instance().execute { check(context, configIds) }
        return true
    }

    /** A config came from the network: its trace moves to the new version. */
    fun loaded(configId: String, type: Int, version: Int) {
        configStore.loaded(h(configId, type, version))
    }

    private fun check(context: Context, configIds: List<String>) {
        if (!networkMonitor.isConnected()) {
            // Every id fails and no request is made.
            configIds.forEach { fail(it, -8, IllegalStateException("no network")) }
            return
        }
        val items = try {
            // Marking and the request share one try, so an exception from either fails every id
            // with -4.
            configIds.forEach { dirConfig.checked(it) }
            // The request sends each id with its trace's e() value; e.g. ids [a, b] give a
            // two-entry map keyed a and b.
            taskParams.check(httpClient.configUrl, configIds.associateWith { configStore.trace(it).e() })
        } catch (e: Exception) {
            configIds.forEach { fail(it, -4, e) }
            return
        }
        (configIds - items.mapNotNull { it.config_code }.toSet()).forEach { configStore.checked(it) }
        items.forEach { load(context, it) }
    }

    private fun load(context: Context, item: UpdateConfigItem) {
        // An item without a config code is skipped with no failure recorded.
        val code = item.config_code ?: return
        try {
            // A null body from the request ends this item quietly, neither loaded nor failed.
            val bytes = listener.createUpdateRequest(item).execute(repository) ?: return
            val result = ConfigUnzipper(dirConfig, ByteArrayInputStream(bytes), signatureKey, configStore::trace).unzip()
            val config = result.configItem
            if (!result.success || config == null) {
                return fail(code, -2, IllegalStateException(result.toString()))
            }
            // Values 1, 2 and 3 pick the copier; any other value copies nothing yet still reaches
            // onConfigLoaded and the report.
            when (config.b()) {
                1 -> AssetToDbCopier(dirConfig, result, logger).copy()
                2 -> AssetToFileCopier(dirConfig, result, logger).copy()
                3 -> AssetToZipCopier(dirConfig as ZipConfigController, result, logger).copy()
            }
            listener.onConfigLoaded(config)
            listener.reportEvent(context, "cloudconfig", "config_updated", mapOf("config_code" to code, "version" to "${config.c()}"))
        } catch (e: Exception) {
            // Any exception from the request, unzip, copy or listener ends up here as -3.
            fail(code, -3, e)
        }
    }

    private fun fail(configId: String, errorCode: Int, t: Throwable) {
        // The failure is stored against the id's current trace before the listener hears the
        // throwable.
        configStore.fail(configStore.trace(configId).e(), configId, errorCode, t)
        listener.onLoadFailure(t)
    }
}
