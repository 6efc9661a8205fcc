/*
 * An empty Function0<Unit> task, for when no work should run.
 */
package com.dalvilix.cloudconfig.oppo

internal object NoOpTask : Function0<Unit> {

    override fun invoke() {}
}
