/*
 * Stand-in for the cloud-config library's config trace: the code, type, version, state, error code
 * and local path of one config, and the listeners told of each state change.
 */
package com.heytap.nearx.cloudconfig.bean

import java.util.concurrent.CopyOnWriteArraySet

class i(private val code: String) {
    @Volatile
    var type = 0

    @Volatile
    private var version = -1

    @Volatile
    private var state = INIT

    @Volatile
    private var error = 0

    @Volatile
    private var path = ""

    @Volatile
    private var cause: Throwable? = null

    private val listeners = CopyOnWriteArraySet<(Int) -> Unit>()

    fun c() = code
    fun e() = version
    fun f() = state
    fun g() = error
    fun h() = path

    fun a(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    fun b(listener: (Int) -> Unit) {
        listeners.remove(listener)
    }

    /** A failure while no version of the config is held always reaches the listeners. */
    fun b(state: Int) = j.c(state) && version <= 0

    fun a() = "[$code type=$type version=$version state=$state error=$error path=$path]"

    fun a(withCause: Boolean) = if (withCause) "${a()} cause=$cause" else a()

    /** The config now stands at version in path, in state LOCAL or NET. */
    fun load(state: Int, version: Int, path: String) {
        this.version = version
        this.path = path
        this.error = 0
        this.cause = null
        set(state)
    }

    /** The config failed with error; version and path stay. */
    fun fail(error: Int, cause: Throwable) {
        this.error = error
        this.cause = cause
        set(FAILED)
    }

    private fun set(state: Int) {
        this.state = state
        listeners.forEach { it(state) }
    }

    companion object {
        const val INIT = 0
        const val LOCAL = 1
        const val NET = 2
        const val FAILED = -1
    }
}
