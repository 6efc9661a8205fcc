/*
 * Stand-in for the cloud-config library's predicates over a config trace's state (see i).
 */
package com.heytap.nearx.cloudconfig.bean

object j {
    /** Loaded from the local copy. */
    fun a(state: Int) = state == i.LOCAL

    /** Loaded from the network, that is changed. */
    fun b(state: Int) = state == i.NET

    /** Failed. */
    fun c(state: Int) = state == i.FAILED
}
