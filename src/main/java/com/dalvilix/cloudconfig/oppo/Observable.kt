/*
 * A subject keeps its own subscriber list and delivers to it; observables from observeOn and map
 * keep none and instead subscribe upstream through attach, wrapping the callbacks, and hand back
 * the upstream's unsubscribe function.
 */
package com.dalvilix.cloudconfig.oppo

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small observable. create() makes a subject: onNext and onError reach every current subscriber,
 * a new subscriber is added before its SubscribeSource runs, and onDispose runs when the last one
 * leaves. observeOn and map make observables that pass the subject's values on.
 */
class Observable<T> private constructor(
    private val source: SubscribeSource<T>?,
    private val onDispose: () -> Unit,
    private val attach: ((Subscriber<T>) -> () -> Unit)? = null
) {
    private class Subscriber<T>(val next: (T) -> Unit, val error: (Throwable) -> Unit)

    /**
     * Copy-on-write lets onNext and onError keep iterating while a callback subscribes or
     * unsubscribes during delivery.
     */
    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    fun onNext(value: T) {
        subscribers.forEach { it.next(value) }
    }

    fun onError(e: Throwable) {
        subscribers.forEach { it.error(e) }
    }

    /** Returns the function that ends the subscription. */
    fun subscribe(next: (T) -> Unit, error: (Throwable) -> Unit = {}): () -> Unit {
        val subscriber = Subscriber(next, error)
        // Derived observables return here with the upstream's unsubscribe function and never touch
        // their own list.
        attach?.let { return it(subscriber) }
        subscribers.add(subscriber)
        // The source gets only the new subscriber's next, so a first value it hands over reaches
        // that subscriber alone.
        source?.subscribe(next)
        return {
            // remove succeeds only once, so calling the returned function twice runs onDispose at
            // most once.
            if (subscribers.remove(subscriber) && subscribers.isEmpty()) {
                onDispose()
            }
        }
    }

    /**
     * Values and errors are moved onto the one Scheduler thread, so they reach the downstream
     * callbacks in arrival order.
     */
    fun observeOn(scheduler: Scheduler): Observable<T> = Observable(null, {}) { down ->
        subscribe({ scheduler.execute { down.next(it) } }, { scheduler.execute { down.error(it) } })
    }

    /** A null result is not passed on; an exception goes to the error callbacks. */
    fun <R : Any> map(transform: (T) -> R?): Observable<R> = Observable(null, {}) { down ->
        subscribe({
            try {
                // Example: with transform { it.toIntOrNull() }, "7" passes 7 on and "x" passes
                // nothing.
                transform(it)?.let(down.next)
            } catch (e: Exception) {
                down.error(e)
            }
        }, down.error)
    }

    companion object {
        fun <T> create(source: SubscribeSource<T>, onDispose: () -> Unit): Observable<T> =
            Observable(source, onDispose)
    }
}
