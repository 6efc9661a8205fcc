/*
 * Backs a file config with the single file at the path configTrace.h() names. query ignores its
 * parameters and returns that file only while it exists as a regular file. setFileListener stores
 * a callback and fires it at once when j.a or j.b holds for configTrace.f(). onConfigChanged fires
 * it again when the changed id equals configTrace.c() and the file exists.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.i
import com.heytap.nearx.cloudconfig.bean.j
import com.heytap.nearx.cloudconfig.bean.k
import java.io.File

/**
 * Serves the file of a file config (type 2), and tells a listener where it is whenever it changes.
 */
class ConfigEntityProvider(private val configTrace: i) : EntityProvider<File> {

    /**
     * Null until setFileListener runs, so notifyFileListener does nothing before then; only the
     * last listener set is kept.
     */
    private var fileListener: ((String, File) -> Unit)? = null

    @Suppress("UNUSED_PARAMETER")
    fun query(queryParams: k): List<File> = File(configTrace.h()).let { if (it.isFile) listOf(it) else emptyList() }

    fun setFileListener(fileListener: (String, File) -> Unit) {
        this.fileListener = fileListener
        if (j.a(configTrace.f()) || j.b(configTrace.f())) {
            notifyFileListener()
        }
    }

    override fun onConfigChanged(configId: String, configState: Int, moduleName: String) {
        if (configTrace.c() == configId && File(configTrace.h()).isFile) {
            notifyFileListener()
        }
    }

    private fun notifyFileListener() {
        fileListener?.invoke(configTrace.c(), File(configTrace.h()))
    }
}
