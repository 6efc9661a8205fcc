/*
 * Turns a query into a stream. Every event sent through subject is observed on
 * Scheduler.instance() and mapped by LoadEntityAction to the adapted result of the base query.
 * Events come from ConfigSubscribeAction when a subscriber arrives, and from onConfigStateChanged,
 * which this class also receives as an (Int) -> Unit. Errors from ErrorObserver go into the same
 * stream. eventFired turns true after the first event, so the local-result branch of
 * onConfigStateChanged fires only until some event has gone out.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.j
import com.heytap.nearx.cloudconfig.bean.k
import java.util.concurrent.atomic.AtomicBoolean

internal class ConfigObservable<T>(internal val cloudConfig: ConfigContext, configCode: String) :
    BaseObservable<T>(cloudConfig, configCode), ErrorObserver, (Int) -> Unit {

    private val eventFired = AtomicBoolean(false)

    internal val configState = cloudConfig.configTrace(configCode)

    private val subject: Observable<String> = Observable.create(
        ConfigSubscribeAction(this),
        UnsubscribeAction(this)
    )

    @Suppress("UNCHECKED_CAST")
    override fun <R : Any> query(queryParams: k, adapter: QueryResultAdapter): R? {

        configState.a(this)

        return subject.observeOn(Scheduler.instance())
            .map(LoadEntityAction(this, queryParams, adapter)) as R?
    }

    /**
     * The event value is only the config code; LoadEntityAction ignores it and runs the query
     * again.
     */
    internal fun fireEvent(msg: String) {
        subject.onNext(this.configCode)
        eventFired.set(true)
        cloudConfig.logger().info(tag, msg)
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    fun onConfigStateChanged(state: Int) {
        when {
            j.b(state)
                    || configState.b(state) -> {
                fireEvent("onConfigChanged, fireEvent with state: ${configState.a()}...")
            }
            // This branch is reached only when neither j.b nor configState.b accepts the state.
            cloudConfig.useLocalResult()
                    && !eventFired.get() -> {

                if (j.a(state) && !cloudConfig.skipLocalLoaded()) {
                    fireEvent("onConfigLoaded, fireEvent for first time, state: ${configState.a()}")
                } else if (j.c(state)) {
                    fireEvent("onConfigFailed, fireEvent for first time, state: ${configState.a(true)}")
                } else {
                    cloudConfig.logger().info(
                        tag,
                        "onConfigStateChanged,  need not fireEvent, state: ${configState.a()}"
                    )
                }
            }
            else -> {
                cloudConfig.logger().info(
                    tag,
                    "onConfigStateChanged,  needn't fireEvent, state: ${configState.a()}"
                )
            }
        }
    }

    override fun invoke(state: Int) {
        onConfigStateChanged(state)
    }
}
