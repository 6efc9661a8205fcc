/*
 * Gives all callers one shared single-thread executor, so submitted tasks run in the order they
 * were given and never at the same time.
 */
package com.dalvilix.cloudconfig.oppo

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs work off the caller's thread, one piece after another, on one background thread.
 */
class Scheduler private constructor(private val executor: Executor) {

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }

    companion object {
        /**
         * The daemon thread does not keep the JVM from exiting; a task that throws ends its
         * thread, and the executor starts a new one for the tasks after it.
         */
        private val INSTANCE = Scheduler(Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "cloudconfig").apply { isDaemon = true }
        })

        fun instance() = INSTANCE
    }
}
