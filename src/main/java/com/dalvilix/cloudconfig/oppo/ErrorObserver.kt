/*
 * A callback with one method, which receives the failure as a Throwable.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Told of an error on the way to the subscribers.
 */
interface ErrorObserver {
    fun onError(e: Throwable)
}
