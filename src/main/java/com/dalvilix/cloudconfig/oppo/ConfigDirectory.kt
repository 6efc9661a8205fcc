/*
 * Maps configs to paths under root and keeps each config's last check time in memory. Installers
 * use path and place to put a config at <root>/<type>/<code>@<version>. localConfigs scans those
 * folders back and keeps one version per entry. secondsUntilCheck and checked throttle update
 * checks. Check times are never written to disk, so every instance starts with none.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.h
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Where configs live: <root>/<type>/<code>@<version>, a database (type 1), a file (type 2) or a
 * directory of files (type 3). Also keeps when each config was last checked: checkInterval seconds
 * must pass before the next check.
 */
open class ConfigDirectory(val root: File, private val checkInterval: Int) {
    private val checkTimes = ConcurrentHashMap<String, Long>()

    /** Seconds since 1970 of the last change under root. */
    fun lastModified(): Int = (root.lastModified() / 1000).toInt()

    /** Seconds until configId may be checked again; 0 or less allows a check. */
    fun secondsUntilCheck(configId: String): Int {
        val last = checkTimes[configId] ?: return 0
        // Example: with an interval of 60, checked 45.9 s ago, 45 whole seconds have passed, so 15
        // remain. A config never checked gives 0.
        return checkInterval - ((System.currentTimeMillis() - last) / 1000).toInt()
    }

    fun checked(configId: String) {
        checkTimes[configId] = System.currentTimeMillis()
    }

    fun path(code: String, type: Int, version: Int) = File(root, "$type/$code@$version")

    /** Moves from to target, replacing what was there. */
    fun place(from: File, target: File): File {
        target.parentFile!!.mkdirs()
        // The old target is removed before the move, so when renameTo fails the IOException is
        // thrown with nothing left at target.
        target.deleteRecursively()
        if (!from.renameTo(target)) throw IOException("cannot move $from to $target")
        return target
    }

    /** The configs on disk, the newest version of each; older versions are deleted. */
    fun localConfigs(): List<h> {
        val found = (1..3).flatMap { type ->
            File(root, "$type").listFiles().orEmpty().mapNotNull { file ->
                val version = file.name.substringAfter('@', "").toIntOrNull()
                version?.let { h(file.name.substringBefore('@'), type, it) to file }
            }
        }
        // Entries are grouped by a() across all three types. In each group the entry with the
        // greatest c() is kept, and the files of the rest are deleted recursively.
        return found.groupBy { it.first.a() }.values.map { versions ->
            val newest = versions.maxBy { it.first.c() }
            (versions - newest).forEach { it.second.deleteRecursively() }
            newest.first
        }
    }
}
