/*
 * Runs when the stream is disposed: it passes the observable to configState.b and logs the
 * unregistering.
 */
package com.dalvilix.cloudconfig.oppo

internal class UnsubscribeAction(
    private val observable: ConfigObservable<*>
) : () -> Unit {
    override fun invoke() {
        dispose()
    }

    fun dispose() {
        observable.configState.b(observable)
        observable.cloudConfig.logger().info(observable.tag, "onDisposed, unregister current observable ... ")
    }
}
