/*
 * Lets a producer react to each new subscriber, for example by pushing it the current value.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Runs when an Observable gets a new subscriber, which it may hand a first value.
 */
fun interface SubscribeSource<T> {
    fun subscribe(subscriber: (T) -> Unit)
}
