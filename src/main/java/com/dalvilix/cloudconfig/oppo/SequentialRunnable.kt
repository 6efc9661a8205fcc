/*
 * Runs first, then second; an exception from first skips second.
 */
package com.dalvilix.cloudconfig.oppo

internal class SequentialRunnable(
    private val first: Function0<Unit>,
    private val second: Function0<Unit>
) : Runnable {

    override fun run() {
        first.invoke()
        second.invoke()
    }
}
