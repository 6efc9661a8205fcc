/*
 * Supplies a config's TapManifest read from the directory named by configTrace.h(), and passes
 * that directory to a file listener. query first compares configTrace.g() with four codes and
 * returns a placeholder at once on a match. Otherwise it decodes the file named TapManifest and
 * fills its plugin list with local paths. If the directory or that file is missing or empty, query
 * returns a default TapManifest instead. setFileListener and onConfigChanged both end in
 * notifyFileListener, which sends configId and the current configDir.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.i
import com.heytap.nearx.cloudconfig.bean.j
import com.heytap.nearx.cloudconfig.bean.k
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException

class ManifestProvider(private val configTrace: i) :
    EntityProvider<TapManifest> {

    private val configId: String = configTrace.c()

    /**
     * A var because onConfigChanged replaces it; listeners receive this directory, not a single
     * file.
     */
    private var configDir = File(configTrace.h())

    private var fileListener: ((String, File) -> Unit)? = null

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun query(queryParams: k): List<TapManifest> {
        val result = mutableListOf<TapManifest>()
        val fileMap = mutableMapOf<String, String>()
        val listPlugin = mutableListOf<PluginInfo>()

        fillManifestList(result)

        if (result.isNotEmpty()) {
            return result
        }

        if (!configDir.exists() || !configDir.isDirectory) {
            return listOf(TapManifest())
        }

        // listFiles() returns null on an I/O error, which skips the loop and leads to the default
        // manifest.
        configDir.listFiles()?.forEach { file ->
            if ("TapManifest" == file.name) {
                val manifestBytes = if (file.canRead()) file.readBytes() else ByteArray(0)
                if (manifestBytes.isNotEmpty()) {
                    result.add(TapManifest.ADAPTER.decode(manifestBytes))
                }
            } else {
                // Every other file is remembered by name so that plugins can be matched to it
                // below.
                fileMap[file.name] = file.absolutePath
            }
        }

        // Without a manifest file the default manifest stands, as for a missing directory.
        if (result.isEmpty()) {
            return listOf(TapManifest())
        }

        result[0].pluginList?.apply {
            this.forEach { pluginInfo ->
                val localPluginMap = mutableMapOf<String, String?>()
                fileMap.entries.forEach {
                    // Matching is a substring test on the file name, so plugin "core" matches
                    // "core_v2.apk". When several files match, the first entry of the
                    // insertion-ordered map is kept, which is the first match in listFiles()
                    // order.
                    if (it.key.contains(pluginInfo.pluginName!!)) {
                        localPluginMap[it.key] = it.value
                    }
                }
                listPlugin.add(
                    pluginInfo.copy(
                        pluginInfo.pluginName,
                        pluginInfo.md5,
                        pluginInfo.size,
                        localPluginMap.values.firstOrNull()
                    )
                )
            }
            result[0] = result[0].copy(
                result[0].artifactId,
                result[0].artifactVersion,
                listPlugin,
                result[0].extInfo,
                true,
                0
            )
        }

        return result
    }

    fun setFileListener(fileListener: (id: String, file: File) -> Unit) {
        // Setting a listener equal to the current one does nothing, so that listener gets no
        // repeated notification.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            // The new listener is told at once only when configTrace.f() passes j.a or j.c;
            // otherwise it waits for onConfigChanged.
            if (j.a(configTrace.f()) || j.c(configTrace.f())) {
                // notify the new listener immediately
                notifyFileListener()
            }
        }
    }

    override fun onConfigChanged(configId: String, configState: Int, moduleName: String) {

        // The path is read again from configTrace.h() on each change. The event is ignored for
        // another config id or when that path does not exist.
        val configFile = File(configTrace.h())

        if (configTrace.c() == configId && configFile.exists()) {
            configDir = configFile
            notifyFileListener()
        }
    }

    // error states are answered with a placeholder manifest instead of the local files
    private fun fillManifestList(result: MutableList<TapManifest>) {

        // A code other than -8, -3, -2 or -1 adds nothing, so query goes on to read the local
        // directory.
        when (configTrace.g()) {
            -8 -> result.add(
                TapManifest(
                    configId,
                    configTrace.e(),
                    emptyList(),
                    null,
                    false,
                    1
                )
            )
            -3 -> result.add(
                TapManifest(
                    configId,
                    -2,
                    emptyList(),
                    null,
                    false,
                    1
                )
            )
            -2 -> result.add(
                TapManifest(
                    configId,
                    -3,
                    emptyList(),
                    null,
                    false,
                    2
                )
            )
            -1 -> result.add(
                TapManifest(
                    configId,
                    configTrace.e(),
                    emptyList(),
                    null,
                    false,
                    1
                )
            )
        }
    }

    private fun notifyFileListener() {
        fileListener?.invoke(configId, configDir)
    }
}
