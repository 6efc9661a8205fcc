/*
 * A callback that does nothing, for slots that need a Function0<Unit>.
 */
package com.dalvilix.cloudconfig.oppo

internal object NoOpAction : Function0<Unit> {

    override fun invoke() {}
}
