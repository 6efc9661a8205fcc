/*
 * Fires an event as soon as a subscriber arrives if the current state of the config already
 * qualifies, so the subscriber need not wait for a state change. With useLocalResult the state
 * must pass j.a or j.c; otherwise it must pass j.b or j.c. Any other state leaves firing to
 * ConfigObservable.onConfigStateChanged.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.j

class ConfigSubscribeAction internal constructor(private val observable: ConfigObservable<*>) :
    SubscribeSource<String> {
    override fun subscribe(subscriber: (onNext: String) -> Unit) {

        val currentState = observable.configState.f()

        if (observable.cloudConfig.useLocalResult()) {

            if (j.a(currentState) || j.c(currentState)) {

                observable.fireEvent(
                    "onConfigSubscribed, fireEvent user localResult ${observable.configState.a()}"
                )
            }

        } else if (j.b(currentState) || j.c(currentState)) {
            observable.fireEvent("onConfigSubscribed, fireEvent with netResult $currentState")
        } else {
            observable.cloudConfig.logger()
                .info(observable.tag, "onConfigSubscribed, wait for Init ...")
        }
    }
}
