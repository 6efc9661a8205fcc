/*
 * A no-op Function0<Unit> for callers that require some callback.
 */
package com.dalvilix.cloudconfig.oppo

internal object NoOpCallback : Function0<Unit> {

    override fun invoke() {}
}
