/*
 * Keeps one trace object per config code, plus the codes whose update check is not finished. trace
 * creates a trace on first use, so every other method may name codes never seen before. Asset and
 * local scans record types and LOCAL state. A network load records NET state and closes the check,
 * and fail or checked close the check without a load.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.h
import com.heytap.nearx.cloudconfig.bean.i
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The traces of all configs, and the checking list: the configs whose update check is still open.
 */
class ConfigStore(
    private val updater: ConfigUpdater,
    private val dirConfig: ConfigDirectory,
    private val logger: Logger
) {
    /**
     * getOrPut on a ConcurrentMap keeps a single trace per code even when two threads ask at once.
     */
    private val traces = ConcurrentHashMap<String, i>()

    private val checkingList = CopyOnWriteArrayList<String>()

    fun trace(configCode: String): i = traces.getOrPut(configCode) { i(configCode) }

    /**
     * addAllAbsent skips codes already listed, so adding ["a","b"] to ["a"] leaves ["a","b"].
     */
    fun addChecking(configList: List<String>) {
        checkingList.addAllAbsent(configList)
    }

    /** A copy, so callers may fail entries while going through it. */
    fun checkingConfigs(): List<String> = checkingList.toList()

    /** Takes the config off the checking list and marks it failed with errorCode. */
    fun fail(version: Int, configId: String, errorCode: Int, t: Throwable) {
        // The code is removed first, so it no longer counts as open even if marking the trace or
        // logging throws.
        checkingList.remove(configId)
        trace(configId).fail(errorCode, t)
        updater.logError("config $configId version $version failed with $errorCode", t)
    }

    /** Bundled configs just unpacked: their types are known before the local scan. */
    fun assetsUnpacked(configs: List<h>) {
        configs.forEach { trace(it.a()).type = it.b() }
        logger.debug("ConfigStore", "asset configs $configs")
    }

    /** Configs found on disk: loaded locally. */
    fun loadedLocally(configs: List<h>) {
        configs.forEach { set(it, i.LOCAL) }
    }

    /** A newer version came from the network: its check is closed. */
    fun loaded(config: h) {
        checked(config.a())
        set(config, i.NET)
    }

    /** The check found nothing newer. */
    fun checked(configId: String) {
        checkingList.remove(configId)
    }

    /**
     * Shared by the local and network paths. It records the type, then loads the state, config.c()
     * and the path that dirConfig.path builds from config.a(), b() and c().
     */
    private fun set(config: h, state: Int) {
        val trace = trace(config.a())
        trace.type = config.b()
        trace.load(state, config.c(), dirConfig.path(config.a(), config.b(), config.c()).path)
        logger.debug("ConfigStore", "config ${trace.a()}")
    }
}
